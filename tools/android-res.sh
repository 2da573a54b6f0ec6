#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that Maven copied into <target>/aars,
# puts their classes into <target>/classes, links their res/ with the app's res/ and assets/ into
# one resource package with aapt2, writes the R sources and Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar" "$target/flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
packages=com.elvitro.common:com.elvitro.userlibrary
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
    res+=(-R "$target/flat/$name.zip")
  fi
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt2 compile --dir "$base/src/main/res" -o "$target/flat/app.zip"
aapt2 link -o "$target/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay -A "$base/src/main/assets" \
  --java "$target/generated-sources/r" --extra-packages "$packages" "${res[@]}" -R "$target/flat/app.zip"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" \
  "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
