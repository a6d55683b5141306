#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class paths) and compiles src/main/res plus the res/ of every unpacked AAR into one resource APK with
# Debian's aapt (v1), pinning the ids of the hand-kept R.java files through a generated
# public.xml, and generates R classes for the library packages (not for packages whose
# R.java is hand-kept). Writes Robolectric's com/android/tools/test_config.properties.
#   tools/res.sh <project basedir> <build dir>     (run by Maven in generate-sources)
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
T=${2:-$B/target}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "res.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
# 1. AARs -> target/aar/{main,test}/<name>/; their classes into the class output dirs
python3 "$B/tools/aar_explode.py" "$T/aar-files/main" "$T/aar/main" "$T/classes"
# copy-dependencies' excludeScope does not drop compile-scope AARs from the test set: do it here
for f in "$T"/aar-files/test/*.aar; do [ -e "$T/aar-files/main/${f##*/}" ] && rm -f "$f"; done
python3 "$B/tools/aar_explode.py" "$T/aar-files/test" "$T/aar/test" "$T/test-classes"

# 2. resources
W=$T/aapt
GEN=$T/generated-sources/aapt
rm -rf "$W" "$GEN"
mkdir -p "$W/res-app" "$GEN"
cp -r "$B/src/main/res/." "$W/res-app/"

# Hand-kept R.java files and the packages they cover (aapt must not generate those).
mapfile -t RJAVA < <(find "$T/src-in-build" -name R.java | sort)
declare -A HANDKEPT=()
for f in "${RJAVA[@]}"; do
  p=$(sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "$f" | head -1)
  HANDKEPT[$p]=1
done

# Library res dirs (copied and made aapt1-compatible) and packages, from the unpacked AARs.
AARS=()
for d in "$T"/aar/main/* "$T"/aar/test/*; do
  [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && AARS+=("$d")
done
python3 "$B/tools/aapt1_sanitize.py" "$FW" "$W/lib-res" "${AARS[@]}"
LIBRES=()
PKGS=()
for d in "$T"/aar/main/* "$T"/aar/test/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$W/lib-res/${d##*/}" ] && LIBRES+=(-S "$W/lib-res/${d##*/}")
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ -z "${HANDKEPT[$pkg]:-}" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

RESDIRS=("$W/res-app")
for ((i = 1; i < ${#LIBRES[@]}; i += 2)); do RESDIRS+=("${LIBRES[$i]}"); done
python3 "$B/tools/rjava2public.py" --out "$W/res-app/values" --aapt1-swap "$W/swap.txt" \
  $(printf -- '--res %s ' "${RESDIRS[@]}") "${RJAVA[@]}"

# First -S is the base (the app, which carries public.xml); the others are overlays. The app's assets go in too.
mkdir -p "$W/assets" && cp -r "$B/src/main/assets/." "$W/assets/"
aapt package -f --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" -A "$W/assets" \
  -S "$W/res-app" "${LIBRES[@]}" \
  -F "$T/resources.ap_" -J "$GEN" -m \
  --custom-package aapt.unused.appr --extra-packages "$EXTRA" \
  --output-text-symbols "$W" \
  > "$W/aapt.log" 2>&1 || { cat "$W/aapt.log" >&2; exit 1; }
rm -rf "$GEN/aapt"   # the app's own R is the hand-kept one
# aapt1 put attr at type 0x01; move the types to where the R.java files have them
python3 "$B/tools/arsc_retype.py" "$W/swap.txt" "$T/resources.ap_" "$W/R.txt" $(find "$GEN" -name R.java)
# API 29's framework has no android:lStar (aapt1_sanitize drops it from the styleables); androidx reads its
# index as <Styleable>_android_lStar: give that name the index of the library's own lStar attr.
find "$GEN" -name R.java -exec sed -i -E \
  's/^( *public static final int )(\w+)_lStar( ?= ?[0-9]+;)/\1\2_lStar\3\n\1\2_android_lStar\3/' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$W/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
EOF
echo "res.sh: $(( ${#LIBRES[@]} / 2 )) library res dirs, R for ${#PKGS[@]} library packages, $(unzip -l "$T/resources.ap_" | tail -1 | awk '{print $2}') files in resources.ap_"
