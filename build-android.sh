#!/usr/bin/env bash
# Android resource/AAR step for a Maven build without Gradle or the Android SDK.
# Called by exec-maven-plugin in phase generate-sources, right after maven-dependency-plugin
# copy-dependencies has copied every AAR dependency (all scopes) into target/aar-files/.
#
#   1. unzip each AAR into target/aars/<artifactId-version>/ and patch aapt2-only syntax in its res
#   2. unzip each AAR's classes.jar and libs/*.jar into target/classes
#      (so the compile, test and runtime class paths all see them)
#   3. run aapt (v1) once over app res + every AAR res:
#        -> target/generated-sources/r/<app package>/R.java   (final ids; public.xml honoured)
#        -> target/resources.ap_                            (binary resources for Robolectric)
#        -> target/aapt-rtxt/R.txt
#   4. write an R.java for each library package that has an R.txt (only its own symbols, final ids)
#   5. write target/test-classes/com/android/tools/test_config.properties for Robolectric
#
# Usage: build-android.sh <project basedir> [<build directory>]
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk (apt-get install aapt android-framework-res), unzip, awk, sed
set -euo pipefail

BASE="${1:?usage: build-android.sh <basedir> [<target dir>]}"
TARGET="${2:-$BASE/target}"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"

AAR_FILES="$TARGET/aar-files"          # filled by maven-dependency-plugin copy-dependencies
AARS="$TARGET/aars"                    # one folder per AAR
CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/r"      # added as a source root by build-helper-maven-plugin
IDS_RES="$TARGET/aapt-ids/res"
RTXT="$TARGET/aapt-rtxt"
AP="$TARGET/resources.ap_"
TEST_CFG="$TARGET/test-classes/com/android/tools/test_config.properties"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
[ -n "$APP_PKG" ] || { echo "no package= in $MANIFEST" >&2; exit 1; }
[ -d "$ASSETS" ] || { ASSETS="$TARGET/empty-assets"; mkdir -p "$ASSETS"; }

shopt -s nullglob
aar_list=("$AAR_FILES"/*.aar)
[ ${#aar_list[@]} -gt 0 ] || { echo "no AARs in $AAR_FILES (run through mvn: dependency:copy-dependencies comes first)" >&2; exit 1; }

# If the set of AARs changed (a version bump), classes of the old versions would linger in
# target/classes and two versions of one library would both reach aapt: start over.
current_set=$(for f in "${aar_list[@]}"; do basename "$f"; done | sort)
if [ -f "$AARS/.set" ] && [ "$current_set" != "$(cat "$AARS/.set")" ]; then
  echo "build-android.sh: AAR set changed, wiping $AARS and $CLASSES"
  rm -rf "$AARS" "$CLASSES"
fi
mkdir -p "$AARS" "$CLASSES" "$IDS_RES/values" "$RTXT" "$(dirname "$TEST_CFG")"
rm -rf "$GEN"; mkdir -p "$GEN"

# ---- 1 + 2: unpack AARs, patch res, classes -> target/classes ----------------------------------
res_args=(-S "$RES")
for f in "${aar_list[@]}"; do
  n=$(basename "$f" .aar)
  d="$AARS/$n"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt2-only syntax that aapt 1 rejects:
      #  * a format on a framework attr inside <declare-styleable> (constraintlayout 2.0.1):
      #    'Attribute "android:translationZ" has already been defined'  -> drop the format
      #  * <id name="x"/> (lifecycle 2.3.1, savedstate 1.1.0):
      #    'Found tag id where item is expected'                         -> <item type="id" name="x"/>
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || [ $? -eq 11 ]  # 11: nothing to exclude
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
  fi
done
echo "$current_set" > "$AARS/.set"
# copy-dependencies never deletes: remove the copies so the next build sees only current versions
rm -rf "$AAR_FILES"

# ---- 3: aapt --------------------------------------------------------------------------------------
# aapt 1 cannot resolve forward references to ids (material 1.4.0 layouts use @id/x before @+id/x:
# "No resource found that matches the given name (at 'checkedButton' with value '@id/...')").
# Declare every id referenced anywhere in an extra, lowest-priority res dir.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '"@\+?id/[A-Za-z0-9_.]+"' --include='*.xml' "${res_args[$i]}" || true
  done | sed -E 's/"@\+?id\/([^"]+)"/\1/' | sort -u | sed 's/.*/    <item type="id" name="&" \/>/'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
res_args+=(-S "$IDS_RES")

# -S order = priority: app res first, then libraries, generated ids last.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  --output-text-symbols "$RTXT" \
  -F "$AP"

# ---- 4: library R classes ---------------------------------------------------------------------------
# Each library's R holds only the symbols in its own R.txt, with the final ids from the app's R.txt
# (what AGP does). "aapt --extra-packages p1:p2:..." also works, but writes a full copy of the app R
# for every package (48 x 2 MB = 96 MB of Java here, about +11 s of javac).
nlib=0
for f in "${aar_list[@]}"; do
  d="$AARS/$(basename "$f" .aar)"
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] || continue
  out="$GEN/${p//.//}/R.java"
  [ -f "$out" ] && continue   # two AARs with one package: same ids anyway
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" -v lib="$(basename "$d")" '
    FNR == NR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val)) { miss++; next }   # symbols of older dependency versions; the code does not use them
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "        public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END {
      if (miss) printf "build-android.sh: %s: %d R.txt symbols not in the final table (skipped)\n", lib, miss > "/dev/stderr"
      printf "/* generated by build-android.sh from %s/R.txt */\npackage %s;\n\npublic final class R {\n    private R() {}\n", lib, pkg
      for (i = 1; i <= nt; i++) { t = types[i]; printf "    public static final class %s {\n        private %s() {}\n%s    }\n", t, t, body[t] }
      print "}"
    }' "$RTXT/R.txt" "$d/R.txt" > "$out"
  nlib=$((nlib + 1))
done

# ---- 5: Robolectric binary-resources config --------------------------------------------------------
cat > "$TEST_CFG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF

echo "build-android.sh: ${#aar_list[@]} AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + $nlib library packages, $AP"
