#!/usr/bin/env bash
# Part of the build's first step (libs/pom.xml): puts every unpacked AAR's classes into this jar and links the app's
# resources with the libraries' through Debian's aapt (v1, against the API 29 framework-res.apk), giving the R classes
# of the app and of each library package, and the resource package that Robolectric loads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")"
app=../src/main
out=target
mkdir -p "$out/classes" "$out/r"
res=(-S "$app/res")
packages=()
for aar in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)/"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  # aapt v1 reads no <id name=".."/> tag in values: the same id written as an item.
  for values in "$dir"res/values/values.xml; do
    [ -f "$values" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$values"
  done
  [ -d "$dir"res ] && res+=(-S "${dir}res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
[ -d ../stubs/res ] && res+=(-S ../stubs/res)
extra=$(IFS=:; echo "${packages[*]}")
[ -f ../stubs/res-packages ] && extra="$extra:$(paste -sd: ../stubs/res-packages)"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$app/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/r" --extra-packages "$extra" -F "$out/app.ap_"
