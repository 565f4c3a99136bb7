#!/bin/bash
# Links the app's resources with the (fixed-up) AAR resources using Debian's aapt (Android 10)
# against Debian's framework-res.apk, writes R.java for the app and for every library package
# that needs one, the binary resource apk, and Robolectric's test_config.properties.
# Run by Maven (exec-maven-plugin, generate-sources); needs tools/prepare.py to have run.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
A=$ROOT/target/androidx
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$ROOT/target/generated-sources/r
OUT=$ROOT/target/res
TR=$ROOT/target/generated-test-resources/robolectric
[ -f "$A/res-dirs.txt" ] || { echo "aapt.sh: run 'python3 tools/prepare.py' first" >&2; exit 1; }
rm -rf "$GEN" "$OUT" "$TR" "$ROOT/target/main-src"; mkdir -p "$GEN" "$OUT" "$TR/com/android/tools"
args=()
while IFS=$'\t' read -r scope pkg dir; do args+=(-S "$dir"); done < "$A/res-dirs.txt"
pk=$(grep -v '^$' "$A/r-packages.txt" | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" \
  -I "$FRAMEWORK" -F "$OUT/resources.ap_" -J "$GEN" --extra-packages "$pk"
cp "$ROOT/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
mkdir -p "$OUT/assets"
cat > "$TR/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=de.draviro.android
PROPS
echo "aapt.sh: $(find "$GEN" -name R.java | wc -l) R.java, $(stat -c %s "$OUT/resources.ap_") bytes of resources" >&2
