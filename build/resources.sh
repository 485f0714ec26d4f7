#!/usr/bin/env bash
# Extracts the classes and resources of the AARs that Maven copied into $1/aars, and makes R
# (the app's and each library's) and the resource APK with Debian's aapt, for javac, kotlinc
# and Robolectric.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
pkgs=() res=()
for f in "$T"/aars/all/*.aar; do
  n=$(basename "$f" .aar) d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  out="$T/test-classes"
  [ -f "$T/aars/main/$n.aar" ] && out="$T/classes"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ]; then
    # This aapt takes no <id name=.../> in values files and no attribute newer than API 29.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    res+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/app.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/app.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.ak.filemanage
EOT
