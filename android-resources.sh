#!/usr/bin/env bash
# The Android part of a module's build, run by Maven in generate-sources:
# unpacks the AARs that the dependency plugin copied, puts their classes on the class paths
# (target/classes, test-only AARs target/test-classes), makes R and the resource apk with Debian's
# aapt from the module's res/ and every AAR's res/, and writes the file that tells Robolectric
# where the manifest and the apk are.
# Usage: android-resources.sh <module dir> <target dir> <package> <manifest> [extra R packages]
set -euo pipefail
shopt -s nullglob
B=$1 T=$2 PKG=$3 MANIFEST=$4 EXTRA=${5:-}
A=$T/aars R=$T/generated-sources/r
rm -rf "$A" "$R"
mkdir -p "$A/main" "$A/test" "$R" "$T/classes" "$T/test-classes/com/android/tools"

uz() { unzip -qo "$@" || [ $? -le 1 ]; }   # 1 is a warning, such as an empty classes.jar
for f in "$T"/aar-files/*/*.aar; do uz "$f" -d "$A/$(basename "$(dirname "$f")")/$(basename "$f" .aar)"; done
for j in "$A"/main/*/classes.jar "$A"/main/*/libs/*.jar; do uz "$j" -d "$T/classes"; done
for j in "$A"/test/*/classes.jar "$A"/test/*/libs/*.jar; do uz "$j" -d "$T/test-classes"; done

# aapt v1 cannot read some newer syntax in the AARs' res: rewrite it in the unpacked copies.
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$A/main" \
  | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1([^a-z0-9_]|$)~\2\\1~g#' > "$T/macros.sed" || true
grep -rlE --include='*.xml' '<macro |@macro/|<id |"@id/|lStar|@android:color/system_|<attr format="[^"]*" name="android:|%</dimen>' "$A/main" \
  | xargs -r sed -i -E -f "$T/macros.sed" -e '/<macro /d' \
    -e 's~<id name="([^"]*)"[[:space:]]*/>~<item type="id" name="\1"/>~g' -e 's~"@id/~"@+id/~g' \
    -e 's~<attr name="android:lStar"[[:space:]]*/>~<attr name="android_lStar" format="float"/>~g' -e 's~[[:space:]]android:lStar="[^"]*"~~g' \
    -e 's~@android:color/system_[a-z0-9_]+~#FF808080~g' -e 's~<attr format="[^"]*" name="android:~<attr name="android:~g' \
    -e 's~<dimen name="([^"]*)">([0-9.]+%)</dimen>~<item name="\1" type="dimen">\2</item>~g'

RES=()
[ -d "$B/src/main/res" ] && RES+=(-S "$B/src/main/res")
for r in "$A"/main/*/res; do RES+=(-S "$r"); done
[ -d "$B/src/main/assets" ] && RES+=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R" -F "$T/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}

# Each AAR's R is an empty subclass of the module's R, so library code finds the same ids.
APPR=$R/$(echo "$PKG" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$APPR"
TYPES=$(grep -o 'public static class [a-z_]*' "$APPR" | cut -d' ' -f4)
for p in $(cat "$A"/main/*/AndroidManifest.xml /dev/null | grep -o 'package="[^"]*"' | cut -d'"' -f2 | sort -u); do
  [ "$p" = "$PKG" ] && continue
  d=$R/$(echo "$p" | tr . /)
  [ -f "$d/R.java" ] && continue
  mkdir -p "$d"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo " public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$R" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
