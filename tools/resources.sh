#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for: unpacks the AARs that
# maven-dependency-plugin copied to <target>/aars, puts their classes on the class path
# (<target>/classes), runs Debian's aapt over the app's and the AARs' resources to make R for every
# package and the resource package Robolectric loads, merges the AARs' assets under the app's, and
# writes Robolectric's test_config.properties.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

classes=$out/classes
mkdir -p "$out/aar" "$classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

assets=$out/assets
rm -rf "$assets"
mkdir -p "$assets"

res_dirs=()
packages=()
for aar in "$out"/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$dir/assets" ]; then
    cp -r "$dir/assets/." "$assets/"
  fi
done
cp -r "$root/src/main/assets/." "$assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_dirs[@]}" \
  -A "$assets" \
  -I "$framework" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" \
  --extra-packages "$extra"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$assets
android_custom_package=com.obdevex.whisper
PROPS
