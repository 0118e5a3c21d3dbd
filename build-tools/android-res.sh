#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin has copied every AAR to target/aars/ (compile scope)
# and target/test-aars/ (test scope).
#  1. unzips each AAR to target/aar/<file name>/ and puts its classes.jar (and
#     libs/*.jar) into target/classes (test AARs into target/test-classes),
#     so javac and surefire see them;
#  2. runs aapt once over the app's res and every AAR's res: writes
#     R.java for the app package and for each AAR package that has resources
#     (--extra-packages), and the resource apk that Robolectric loads.
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/app-resources.apk

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unpack_classes() { # <aar dir> <class output dir>
  local d=$1 dest=$2 j
  mkdir -p "$dest"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
}

unpack_aar() { # <aar file> <dir>
  rm -rf "$2"
  mkdir -p "$2"
  unzip -q -o "$1" -d "$2"
}

res_args=(-S "$BASE/src/main/res")   # the app's own res first: it wins over the AARs'
pkgs=()
for f in "$OUT"/aars/*.aar; do
  [ -f "$f" ] || continue
  d=$OUT/aar/$(basename "$f" .aar)
  unpack_aar "$f" "$d"
  unpack_classes "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for f in "$OUT"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d=$OUT/aar/$(basename "$f" .aar)
  unpack_aar "$f" "$d"
  unpack_classes "$d" "$OUT/test-classes"
done

# support-vector-drawable and animated-vector-drawable share a package: list each once
# com.base.library (the base library) keeps its resources in the app's res: it gets its own R class
pkgs+=(com.base.library)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# no --no-crunch: with it the AARs' raw .9.png files go into the apk unprocessed (no npTc chunk)
rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$APK"
# the app holds its own com.ws.hb.Manifest (the JPUSH_MESSAGE permission name)
find "$GEN" -name Manifest.java -delete
echo "android-res.sh: R.java for $app_pkg and ${extra//:/ }; resource apk $APK"
