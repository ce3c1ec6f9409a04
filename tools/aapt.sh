#!/usr/bin/env bash
# Run by Maven at generate-sources: Maven resolves AARs but puts none on a class path, so this
# unpacks their classes, has Debian's aapt build R and target/resources.ap_ from the app's and the
# AARs' resources, and tells Robolectric where the compiled resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  # androidx.test (Robolectric's own) is for the tests only
  case "$(basename "$a")" in androidx.test*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=au.com.dalrarix
P
