#!/usr/bin/env python3
"""Dev-time helper: computes the closure of AndroidX (and Kotlin) artifacts the way Gradle
would, from Gradle module metadata (.module) with POM fallback, and writes the pinned list
androidx.lock.  Downloads go through Maven itself (a generated pom + dependency:resolve),
so only the ordinary Maven client talks to the registry.

usage: tools/resolve.py            # rewrites androidx.lock
"""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from pathlib import Path

HERE = Path(__file__).resolve().parent.parent
M2 = Path(os.environ.get("M2_REPO", Path.home() / ".m2/repository"))
WORK = HERE / "target/resolve"

ROOTS = {
    "main": [
        "androidx.activity:activity-compose:1.9.3",
        "androidx.compose.material3:material3:1.3.1",
        "androidx.compose.ui:ui:1.7.6",
        "androidx.compose.foundation:foundation:1.7.6",
        "androidx.compose.runtime:runtime:1.7.6",
        "androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7",
        "androidx.work:work-runtime:2.9.1",
        "androidx.room:room-runtime:2.7.0",
        "org.jetbrains.kotlinx:kotlinx-coroutines-android:1.7.3",
        "com.squareup.okhttp3:okhttp:4.12.0",
        "androidx.core:core-ktx:1.13.1",
        "org.jetbrains.kotlin:kotlin-stdlib:2.2.21",
    ],
    "test": [
        "androidx.compose.ui:ui-test-junit4:1.7.6",
        # what robolectric 4.18.1 itself asks for (as AARs Maven can't put on a class path)
        "androidx.test:monitor:1.8.0",
        "androidx.test.espresso:espresso-idling-resource:3.7.0",
    ],
}
# left to Maven / robolectric / junit as ordinary jars
SKIP = {("junit", "junit"), ("org.hamcrest", "hamcrest-core")}

def vkey(v):
    v = v.strip("[]()")
    m = re.match(r"^([0-9.]+)(?:[-.]?(.*))?$", v)
    nums = tuple(int(x) for x in m.group(1).strip(".").split(".")) if m else (0,)
    q = (m.group(2) or "") if m else v
    qm = re.match(r"([a-zA-Z]*)(\d*)", q)
    name, n = (qm.group(1).lower(), int(qm.group(2) or 0)) if qm else ("", 0)
    rank = {"dev": 0, "alpha": 1, "beta": 2, "rc": 3}.get(name, 4 if name == "" else 0)
    return nums + (0,) * (6 - len(nums)), rank, n

def path(g, a, v, ext):
    return M2 / g.replace(".", "/") / a / v / f"{a}-{v}.{ext}"

def mvn_fetch(items):
    """items: set of (g,a,v,type). One Maven run; each item may be missing (then tried alone)."""
    if not items:
        return
    WORK.mkdir(parents=True, exist_ok=True)
    def run(batch):
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v, t in sorted(batch))
        (WORK / "pom.xml").write_text(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>draviro.resolve</groupId><artifactId>fetch</artifactId><version>1</version>'
            '<packaging>pom</packaging>'
            f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-f", str(WORK / "pom.xml"), "dependency:resolve"],
                           capture_output=True, text=True)
        return r.returncode == 0
    print(f"  fetching {len(items)} file(s) with mvn", file=sys.stderr)
    if not run(items):
        for it in items:
            if not run({it}):
                print(f"  (not served: {it})", file=sys.stderr)

META = {}
SUBST = {}   # (g,a,v) not served -> nearest served version above it

def served_versions(g, a):
    md = M2 / g.replace(".", "/") / a / "maven-metadata-central.xml"
    if not md.exists():
        mvn_fetch({(g, a, "RELEASE", "pom")})
    if not md.exists():
        return []
    return re.findall(r"<version>([^<]+)</version>", md.read_text())

def substitute(g, a, v):
    vs = [x for x in served_versions(g, a) if re.fullmatch(r"[0-9.]+", x) and vkey(x) >= vkey(v)]
    if not vs:
        raise SystemExit(f"no served version of {g}:{a} >= {v}")
    best = min(vs, key=vkey)
    print(f"  substitute {g}:{a}:{v} (not served) -> {best}", file=sys.stderr)
    SUBST[(g, a, v)] = best
    return best

def load_meta(g, a, v):
    """returns dict(kind='redirect', to=(g,a,v)) or dict(kind='lib', ext, deps, constraints)"""
    key = (g, a, v)
    if key in SUBST:
        return dict(kind="redirect", to=(g, a, SUBST[key]))
    if key in META:
        return META[key]
    pom = path(g, a, v, "pom")
    if not pom.exists():
        return None
    text = pom.read_text()
    if "published-with-gradle-metadata" in text:
        mod = path(g, a, v, "module")
        if not mod.exists():
            return None
        m = json.loads(mod.read_text())
        META[key] = parse_module(m)
    else:
        META[key] = parse_pom(text, v)
    return META[key]

def pick_variant(m):
    cands = []
    for var in m["variants"]:
        at = var.get("attributes", {})
        if at.get("org.gradle.usage") != "java-runtime" or at.get("org.gradle.category", "library") != "library":
            continue
        if "org.gradle.docstype" in at:
            continue
        plat = at.get("org.jetbrains.kotlin.platform.type")
        score = {"androidJvm": 0, "jvm": 1, None: 2}.get(plat)
        if score is None:
            continue
        if at.get("org.gradle.jvm.environment") == "standard-jvm" and plat is None:
            score = 1
        cands.append((score, var))
    if not cands:
        return None   # e.g. kotlin-stdlib-common 2.x: metadata only, nothing for the JVM
    cands.sort(key=lambda x: x[0])
    return cands[0][1]

def ver_of(d):
    vv = d.get("version", {})
    return vv.get("strictly") or vv.get("requires") or vv.get("prefers")

def parse_module(m):
    var = pick_variant(m)
    if var is None:
        return dict(kind="lib", ext=None, deps=[], constraints=[])
    if "available-at" in var:
        t = var["available-at"]
        return dict(kind="redirect", to=(t["group"], t["module"], t["version"]))
    deps = []
    for d in var.get("dependencies", []):
        cat = (d.get("attributes") or {}).get("org.gradle.category")
        if cat in ("platform", "enforced-platform"):
            continue
        v = ver_of(d)
        if v:
            deps.append((d["group"], d["module"], v))
    cons = [(d["group"], d["module"], ver_of(d)) for d in var.get("dependencyConstraints", []) if ver_of(d)]
    files = var.get("files", [])
    ext = files[0]["url"].rsplit(".", 1)[1] if files else None
    return dict(kind="lib", ext=ext, deps=deps, constraints=cons)

def parse_pom(text, v):
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    root = ET.fromstring(text)
    def f(el, tag):
        x = el.find("m:" + tag, ns)
        return x.text.strip() if x is not None and x.text else None
    packaging = f(root, "packaging") or "jar"
    deps = []
    for d in root.findall("m:dependencies/m:dependency", ns):
        if (f(d, "scope") or "compile") not in ("compile", "runtime") or f(d, "optional") == "true":
            continue
        dv = (f(d, "version") or "").replace("${project.version}", v).strip("[]")
        if dv:
            deps.append((f(d, "groupId"), f(d, "artifactId"), dv))
    return dict(kind="lib", ext="aar" if packaging == "aar" else "jar", deps=deps, constraints=[])

def resolve(roots):
    roots = [tuple(r.split(":")) for r in roots]
    while True:
        want = {}          # (g,a) -> max requested version
        cons = {}
        for g, a, v in roots:
            want[(g, a)] = max(want.get((g, a), v), v, key=vkey)
        missing, seen, libs, changed = set(), set(), {}, True
        # walk with current maxima until stable
        while changed:
            changed = False
            stack = [(g, a) for g, a, _ in roots]
            seen = set()
            libs = {}
            while stack:
                ga = stack.pop()
                if ga in seen or ga in SKIP:
                    continue
                seen.add(ga)
                v = max([want[ga]] + ([cons[ga]] if ga in cons else []), key=vkey)
                meta = load_meta(*ga, v)
                if meta is None:
                    missing.add(ga + (v,))
                    continue
                if meta["kind"] == "redirect":
                    tg, ta, tv = meta["to"]
                    reqs = [((tg, ta), tv)]
                else:
                    libs[ga] = (v, meta["ext"])
                    reqs = [((dg, da), dv) for dg, da, dv in meta["deps"]]
                    for cg, ca, cv in meta["constraints"]:
                        if vkey(cv) > vkey(cons.get((cg, ca), "0")):
                            cons[(cg, ca)] = cv
                            changed = True
                for dga, dv in reqs:
                    if dga not in want or vkey(dv) > vkey(want[dga]):
                        want[dga] = dv
                        changed = True
                    stack.append(dga)
            if missing:
                break
        if not missing:
            return libs
        need = set()
        for g, a, v in missing:
            if not path(g, a, v, "pom").exists():
                need.add((g, a, v, "pom"))
        if not need:
            need = {(g, a, v, "module") for g, a, v in missing}
        mvn_fetch(need)
        for g, a, v in missing:
            if not path(g, a, v, "pom").exists():
                substitute(g, a, v)

def main():
    main_libs = resolve(ROOTS["main"])
    all_libs = resolve(ROOTS["main"] + ROOTS["test"])
    lines = []
    for (g, a), (v, ext) in sorted(all_libs.items()):
        scope = "main" if (g, a) in main_libs else "test"
        if scope == "main" and main_libs[(g, a)][0] != v:
            print(f"note: {g}:{a} main {main_libs[(g,a)][0]} -> {v} with test libs", file=sys.stderr)
        lines.append(f"{scope} {g}:{a}:{v}:{ext}")
    out = HERE / "androidx.lock"
    out.write_text("# generated by tools/resolve.py: scope group:artifact:version:type\n" + "\n".join(lines) + "\n")
    print(f"{len(lines)} artifacts -> {out}", file=sys.stderr)

if __name__ == "__main__":
    main()
