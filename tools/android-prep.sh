#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies
# has copied every AAR (transitive closure) to target/aar-files/main (compile+runtime scope)
# and target/aar-files/test (test-only, e.g. androidx.test:monitor).
#  0. unzips each AAR to target/aar/<file>/ resp. target/aar-test/<file>/
#  1. copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes (main) or
#     target/test-classes (test-only AARs), so javac and surefire see them;
#  2. runs aapt (v1, Debian) over the app resources + every AAR's res/ to produce
#     R.java for the app package, the extra packages and every AAR package, plus the
#     resource apk that Robolectric loads (binary resources mode).
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; shift 2
EXTRA_PKGS=${1:-}              # e.g. cn.selnorex.presenter (colon separated)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

sanitize() { # aapt1 vs aapt2-era library resources
  local d=$1
  [ -d "$d/res" ] || return 0
  # aapt1: 'Attribute "android:X" has already been defined' when a styleable re-declares
  # a framework attr with a format -> drop the format on android:* attr references
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
}

explode() { # $1 = dir with *.aar, $2 = dir to unpack each into a subdir
  local src=$1 dest=$2 a n
  [ -d "$src" ] || return 0
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar)
    if [ ! -d "$dest/$n" ] || [ "$a" -nt "$dest/$n" ]; then
      rm -rf "$dest/$n"; mkdir -p "$dest/$n"; unzip -q -o "$a" -d "$dest/$n"
      sanitize "$dest/$n"
    fi
  done
}
explode "$BUILD/aar-files/main" "$BUILD/aar"
explode "$BUILD/aar-files/test" "$BUILD/aar-test"

extract() { # $1 = dir of unpacked AARs, $2 = destination class dir
  local d=$1 dest=$2 j
  [ -d "$d" ] || return 0
  mkdir -p "$dest"
  for j in "$d"/*/classes.jar "$d"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    # -n: never overwrite (a class compiled from our own sources wins over a library copy)
    unzip -qq -n "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  done
}
extract "$BUILD/aar" "$BUILD/classes"
extract "$BUILD/aar-test" "$BUILD/test-classes"

# resources: app first (wins on conflicts), then each AAR's res/ as overlay
args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$BUILD"/aar/*/; do
  m="$d/AndroidManifest.xml"
  [ -d "$d/res" ] && args+=(-S "$d/res")
  # an R class is needed for every AAR that has resources (classes.jar ships without R)
  if [ -f "$m" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$m" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -n "$EXTRA_PKGS" ] && pkgs=("${EXTRA_PKGS//:/ }" "${pkgs[@]}")
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | sort -u | paste -sd: -)
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")

gen="$BUILD/generated-sources/r"; out="$BUILD/aapt"
rm -rf "$gen"; mkdir -p "$gen" "$out"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$out/resources.ap_"
