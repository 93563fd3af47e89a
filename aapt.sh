#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and
# makes R (the app's and each library's) and the resource apk for Robolectric with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
for aar in "$t"/aars/*/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  out=$t/classes
  [[ $aar == */test/* ]] && out=$t/test-classes
  rm -rf "$dir" && mkdir -p "$dir" "$out" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [[ -n $(ls -A "$dir/res" 2>/dev/null) ]]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
manifest=$PWD/src/main/AndroidManifest.xml
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.school.carlos.helpmschool
EOF
