#!/usr/bin/env python3
"""Fetches the pinned AndroidX list (androidx.lock) with Maven, unpacks every AAR
(classes.jar, res/, R.txt, AndroidManifest.xml, assets/) and publishes the classes into a
project-local Maven repository (local-repo/, groupId 'aar.<original group>') together with two
aggregator POMs that the project depends on (type pom):

  aar.draviro:androidx-main:1   compile scope: every main artifact
  aar.draviro:androidx-test:1   test scope:    the test-only ones

Plain-jar entries keep their own coordinates (with exclusions *:*, the closure is already in the
lock file).  Writes target/androidx/libraries.txt (package<TAB>res dir) for the aapt step.
Run once after a change of androidx.lock:  python3 tools/prepare.py
"""
import os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
OUT = ROOT / "target/androidx"
REPO = ROOT / "local-repo"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"

def dep(g, a, v, t="jar", scope=None, excl=True):
    s = f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    if t != "jar":
        s += f"<type>{t}</type>"
    if scope:
        s += f"<scope>{scope}</scope>"
    if excl:
        s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    return s + "</dependency>\n"

def pom(g, a, v, packaging, deps=""):
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<project xmlns="http://maven.apache.org/POM/4.0.0">'
            f"<modelVersion>4.0.0</modelVersion><groupId>{g}</groupId><artifactId>{a}</artifactId>"
            f"<version>{v}</version><packaging>{packaging}</packaging>\n"
            f"<dependencies>\n{deps}</dependencies></project>\n")

def main():
    lock = []
    for line in (ROOT / "androidx.lock").read_text().splitlines():
        if line.startswith("#") or not line.strip():
            continue
        scope, coords = line.split()
        g, a, v, t = coords.split(":")
        if t in ("jar", "aar"):
            lock.append((scope, g, a, v, t))

    # 1. fetch everything in one Maven run
    fetch = OUT / "fetch"
    fetch.mkdir(parents=True, exist_ok=True)
    (fetch / "pom.xml").write_text(pom("draviro.fetch", "fetch", "1", "pom",
                                       "".join(dep(g, a, v, t) for _, g, a, v, t in lock)))
    dl = OUT / "dl"
    shutil.rmtree(dl, ignore_errors=True)
    subprocess.run(["mvn", "-q", "-B", "-f", str(fetch / "pom.xml"), "dependency:copy-dependencies",
                    f"-DoutputDirectory={dl}", "-Dmdep.useRepositoryLayout=true"], check=True)

    # 2. unpack AARs, 3. local repository + aggregators
    shutil.rmtree(REPO, ignore_errors=True)
    # Maven keeps its own copy of what it took from local-repo; drop it so a rerun is seen
    m2 = Path(os.environ.get("M2_REPO", Path.home() / ".m2/repository"))
    shutil.rmtree(m2 / "aar", ignore_errors=True)
    aars = OUT / "aars"
    shutil.rmtree(aars, ignore_errors=True)
    agg = {"main": "", "test": ""}
    libs = []
    for scope, g, a, v, t in lock:
        f = dl / g.replace(".", "/") / a / v / f"{a}-{v}.{t}"
        if not f.exists():
            sys.exit(f"missing after fetch: {f}")
        if t == "jar":
            agg[scope] += dep(g, a, v)
            continue
        x = aars / f"{g}__{a}"
        with zipfile.ZipFile(f) as z:
            z.extractall(x)
        inner = list((x / "libs").glob("*.jar")) if (x / "libs").exists() else []
        lg = "aar." + g
        d = REPO / lg.replace(".", "/") / a / v
        d.mkdir(parents=True, exist_ok=True)
        shutil.copy(x / "classes.jar", d / f"{a}-{v}.jar")
        (d / f"{a}-{v}.pom").write_text(pom(lg, a, v, "jar"))
        agg[scope] += dep(lg, a, v)
        for j in inner:   # jars an AAR carries in libs/
            ia = f"{a}--{j.stem}"
            dd = REPO / lg.replace(".", "/") / ia / v
            dd.mkdir(parents=True, exist_ok=True)
            shutil.copy(j, dd / f"{ia}-{v}.jar")
            (dd / f"{ia}-{v}.pom").write_text(pom(lg, ia, v, "jar"))
            agg[scope] += dep(lg, ia, v)
        man = ET.parse(x / "AndroidManifest.xml").getroot()
        res = x / "res"
        has_res = res.exists() and any(p.is_file() for p in res.rglob("*"))
        libs.append((scope, man.get("package"), str(res) if has_res else "-", f"{g}:{a}:{v}"))
    for scope in ("main", "test"):
        d = REPO / "aar/draviro" / f"androidx-{scope}" / "1"
        d.mkdir(parents=True, exist_ok=True)
        (d / f"androidx-{scope}-1.pom").write_text(pom("aar.draviro", f"androidx-{scope}", "1", "pom", agg[scope]))
    # packages that need an R class at run time: those with entries in their R.txt, and those
    # whose R is read by any library's bytecode (e.g. material3 reads androidx.compose.ui.R)
    rpk = {p for s_, p, r, c in libs if (aars / c.split(":")[0].__add__("__" + c.split(":")[1]) / "R.txt").exists()
           and (aars / (c.split(":")[0] + "__" + c.split(":")[1]) / "R.txt").read_text().strip()}
    for j in aars.glob("*/classes.jar"):
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith(".class"):
                    for m in re.finditer(rb"([a-z0-9_/]+)/R\$[a-z]+", z.read(n)):
                        rpk.add(m.group(1).decode().replace("/", "."))
    rpk.discard("android")
    (OUT / "r-packages.txt").write_text("\n".join(sorted(rpk)) + "\n")
    import hashlib   # checksums, so Maven doesn't warn about every file of local-repo
    for f in list(REPO.rglob("*.jar")) + list(REPO.rglob("*.pom")):
        Path(str(f) + ".sha1").write_text(hashlib.sha1(f.read_bytes()).hexdigest())
    (OUT / "libraries.txt").write_text("".join(f"{s}\t{p}\t{r}\t{c}\n" for s, p, r, c in libs))
    subprocess.run([sys.executable, str(ROOT / "tools/fixres.py")], check=True)
    print(f"{len(lock)} artifacts, {len(libs)} AARs, {sum(1 for l in libs if l[2] != '-')} with resources",
          file=sys.stderr)

if __name__ == "__main__":
    main()
