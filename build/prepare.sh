#!/usr/bin/env bash
# Run by Maven (initialize): does what Maven's plugins can't for an Android build here.
# 1. unpacks each AAR that maven-dependency-plugin copied: classes (and libs) to target/aar-jars for addjars,
#    res, R.txt and manifest to target/aar-res (value files patched where Debian's aapt v1 rejects them);
# 2. makes the resource table Robolectric loads and R for the app with aapt, then each library's R;
# 3. lays the sources to compile in target/src: src/main/java and stubs/src, less build/excluded-sources.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-jars" "$T/aar-res" "$T/src" "$T/generated-sources/r" "$T/classes"
mkdir -p "$T/aar-jars" "$T/aar-res" "$T/src" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

resdirs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-res/$n"; mkdir -p "$d"
  unzip -qo "$aar" classes.jar 'libs/*' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ] && [ "$(unzip -Z1 "$d/classes.jar" | grep -c '\.class$')" -gt 0 ]; then mv "$d/classes.jar" "$T/aar-jars/$n.jar"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && mv "$j" "$T/aar-jars/$n-$(basename "$j")"; done
  if [ -d "$d/res" ]; then
    python3 build/patch_res.py "$d/res"
    resdirs+=(-S "$d/res")
  fi
done
# aapt v1 knows no res/navigation: the graphs go in as xml resources, and R gets its navigation class
rm -rf "$T/res" && cp -r src/main/res "$T/res"
if [ -d "$T/res/navigation" ]; then
  mkdir -p "$T/res/xml" && mv "$T"/res/navigation/* "$T/res/xml/" && rmdir "$T/res/navigation"
  grep -rl '@navigation/' "$T/res" | xargs -r sed -i 's#@navigation/#@xml/#g' || true
fi
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -M src/main/AndroidManifest.xml \
  -S "$T/res" "${resdirs[@]}" -I "$FW" -F "$T/resources.ap_"
R=$T/generated-sources/r/com/valnetro/android/patient/cyrinia/R.java
navs=$(ls src/main/res/navigation 2>/dev/null | sed -n 's/\.xml$//p')
if [ -n "$navs" ]; then
  { echo '  public static final class navigation {'
    for n in $navs; do echo "    public static int $n = xml.$n;"; done
    echo '  }'; echo '}'; } > "$T/nav.java"
  sed -i '$d' "$R" && cat "$T/nav.java" >> "$R"
fi
python3 build/r_classes.py "$T/R.txt" "$T/generated-sources/r" "$T"/aar-res/*

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valnetro.android.patient.cyrinia
PROPS

sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded-sources.txt | grep -v '^$' | sort -u > "$T/excluded.txt" || true
for root in src/main/java stubs/src; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
    | comm -23 - "$T/excluded.txt" > "$T/sources.txt"
  tar -C "$root" -cf - -T "$T/sources.txt" | tar -C "$T/src" -xf -
done
