#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) in the project dir, after
# maven-dependency-plugin copied every AAR to target/aars.
#  1. each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes, so it
#     is on both the compile and the test class path (UnpackJars.java, which also
#     rewrites old android.support references to androidx, as Jetifier would);
#  2. aapt merges src/main/res with every AAR's res/, writes R.java for the app and
#     for each library package, and the binary resources + manifest to target/resources.apk
#     (read by Robolectric through src/test/resources/com/android/tools/test_config.properties).
# $1: a class path holding ASM (Robolectric's), for UnpackJars.java.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r"
res=(-S src/main/res) pkgs=() jars=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  jars+=("$d"/classes.jar $(ls "$d"/libs/*.jar 2>/dev/null || true))
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt (v1) predates three things newer AARs use: <id name=".."/>, re-declaring the
    # format of an android: attr in a declare-styleable, and forward @id/ references.
    sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' "$d"/res/values*/*.xml
    sed -i 's#"@id/#"@+id/#g' "$d"/res/layout*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
java -cp "$1" UnpackJars.java "$T/classes" "${jars[@]}"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.apk"
