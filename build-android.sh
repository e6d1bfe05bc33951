#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aars: unzips their classes into
# target/classes (UnpackJars.java; $1 is a class path with ASM), then aapt merges src/main/res with
# their res/ into R.java for the app and each library, and target/resources.apk for Robolectric.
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
    # aapt v1 lacks <id name=".."/>, format= on android: attrs and forward @id/ references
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
