#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin at generate-sources):
#  - unpacks every AAR that maven-dependency-plugin copied to target/aar, and puts its
#    classes.jar and libs/*.jar into target/classes;
#  - links src/main/AndroidManifest.xml, src/main/res, src/main/assets and the AARs'
#    res with Debian's aapt into R classes (target/generated-sources/r) and a resource apk;
#    test-scope AARs' classes go to target/test-classes;
#  - writes com/android/tools/test_config.properties so Robolectric reads that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

resargs=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*' || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }; fi
    done
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then resargs+=(-S "$x/res"); fi
  if [ -f "$x/R.txt" ] && [ -f "$x/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

# test-only AARs (Robolectric's androidx.test): classes into target/test-classes
for aar in "$t"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -e "$t/aar/$name.aar" ] && continue
  x=$t/aar-x/$name
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    unzip -qqo "$x/classes.jar" -d "$t/test-classes" -x 'META-INF/*' || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -J "$t/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" \
  "${assets[@]}" \
  -I "$fw" \
  ${extra:+--extra-packages "$extra"} \
  -F "$t/accompany.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/accompany.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.garvoro.accompany
PROPS
