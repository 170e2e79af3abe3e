#!/usr/bin/env bash
# Android libraries for a plain-Maven build; run by maven-antrun-plugin in generate-sources.
#   $1 project basedir  $2 build dir (target)  $3/$4 files listing the main/test AARs (dependency:build-classpath
#   output, ':'-separated, Maven's classpath order)  $5 classpath of the jetifier (antrun's plugin classpath)
#   $6 (optional) further packages, space-separated, that get an R class of all resources (code kept in src/main)
# Produces:
#   target/aar/NNN-name/            every AAR unpacked (jetified when it still uses android.support.*)
#   target/classes/, test-classes/  classes.jar + libs/*.jar of the main / test AARs (first one wins). Maven 3.8
#                                   resolves all dependencies before the first plugin runs, so a jar made during
#                                   the build can't be a (system) dependency; the output dirs are on every classpath
#   target/generated-sources/r-app/ R.java (+ BuildConfig.java) of the app package: what kapt and kotlinc need
#   target/generated-sources/r/     R.java of each library package whose code uses its own R: javac only
#   target/resources.ap_            resources.arsc + compiled res/ + AndroidManifest.xml + assets (the app's and
#                                   the AARs'), for Robolectric
set -eu   # no pipefail: "unzip -p | grep -q" must not fail when grep stops early
BASE=$1; OUT=$2; MAIN_LIST=$3; TEST_LIST=$4; JETIFIER_CP=$5
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# classes/ is wiped too: kotlinc/javac rebuild it anyway, and no class of an older library version may stay
rm -rf "$OUT/aar" "$OUT/jetified" "$GEN/r" "$GEN/r-app" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$OUT/aar" "$OUT/jetified" "$GEN/r" "$GEN/r-app" "$OUT/classes" "$OUT/test-classes"

entries() { { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'; }
n=0; MAIN_DIRS=(); TEST_DIRS=(); JETIFY=()
unpack() { # $1 list file, $2 array to append to, $3 list file whose entries to skip
  local aar d
  while read -r aar; do
    if [ -n "${3:-}" ] && entries "$3" | grep -qxF "$aar"; then continue; fi
    d=$OUT/aar/$(printf %03d $n)-$(basename "$aar" .aar); n=$((n+1))
    unzip -q -o "$aar" -d "$d"
    eval "$2+=(\"\$d\")"
    case "$aar" in */androidx/*|*/com/google/android/material/*) continue ;; esac
    # pre-androidx library: rewrite android.support.* to androidx.* as AGP's android.enableJetifier does
    if { [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq 'android/support/'; } \
       || grep -rqs 'android\.support\.' "$d/res" "$d/AndroidManifest.xml"; then
      JETIFY+=("$aar" "$OUT/jetified/$(basename "$aar")" "$d")
    fi
  done < <(entries "$1")
}
unpack "$MAIN_LIST" MAIN_DIRS
unpack "$TEST_LIST" TEST_DIRS "$MAIN_LIST"

# 1. jetify (one JVM for all of them), then replace the unpacked copy
if [ ${#JETIFY[@]} -gt 0 ]; then
  PAIRS=(); for ((k=0; k<${#JETIFY[@]}; k+=3)); do PAIRS+=("${JETIFY[k]}" "${JETIFY[k+1]}"); done
  "$JAVA" -cp "$JETIFIER_CP" "$BASE/build-tools/Jetify.java" "${PAIRS[@]}"
  for ((k=0; k<${#JETIFY[@]}; k+=3)); do
    rm -rf "${JETIFY[k+2]}"; unzip -q -o "${JETIFY[k+1]}" -d "${JETIFY[k+2]}"
  done
fi

# 2. AAR classes into the output directories
extract() { # $1 destination, then unpacked AAR dirs
  local dest=$1 d j; shift
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -n "$j" -d "$dest"; fi
    done
  done
}
extract "$OUT/classes" "${MAIN_DIRS[@]}"
if [ ${#TEST_DIRS[@]} -gt 0 ]; then extract "$OUT/test-classes" "${TEST_DIRS[@]}"; fi

# 3. aapt v1 rejects some things AGP 4+ (aapt2) writes into an AAR's values: <id name=.../> tags, and a format
#    on a framework attr inside <declare-styleable> (constraintlayout 2.0.x)
LIB_RES=(); for d in "${MAIN_DIRS[@]}"; do if [ -d "$d/res" ]; then LIB_RES+=("$d/res"); fi; done
if [ ${#LIB_RES[@]} -gt 0 ]; then
  find "${LIB_RES[@]}" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
fi
# ... and it wants an id to exist before a layout refers to it as @id/x (material's layouts do): declare all ids
mkdir -p "$OUT/aar/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { grep -rhoE '"@\+?id/[A-Za-z0-9_.]+"' "$BASE/src/main/res" "${LIB_RES[@]}" || true; } \
    | sed -E 's#"@\+?id/([^"]+)"#\1#' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/aar/ids/values/ids.xml"

# 4. aapt: R.java and the resources apk. -S order = precedence: app res, then the AARs in classpath order
RES_ARGS=(-S "$BASE/src/main/res"); EXTRA=(${6:-})
for d in "${LIB_RES[@]}"; do RES_ARGS+=(-S "$d"); done
RES_ARGS+=(-S "$OUT/aar/ids")
# an R class for every AAR package (from its manifest) that some library code refers to (pkg/R$id, ...)
grep -raohE '[A-Za-z0-9_/]+/R\$[a-z]+' "$OUT/classes" | sed 's#/R\$.*##' | sort -u > "$OUT/aar/r-refs.txt"
for d in "${MAIN_DIRS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && grep -qxF "${pkg//.//}" "$OUT/aar/r-refs.txt" && [[ " ${EXTRA[*]-} " != *" $pkg "* ]]; then
    EXTRA+=("$pkg")
  fi
done
# assets: the app's, then the AARs' (first one wins)
mkdir -p "$OUT/aar/assets"
for d in "$BASE/src/main" "${MAIN_DIRS[@]}"; do
  if [ -d "$d/assets" ]; then cp -R -n "$d/assets/." "$OUT/aar/assets/"; fi
done
ASSETS=(); if [ -n "$(ls -A "$OUT/aar/assets")" ]; then ASSETS=(-A "$OUT/aar/assets"); fi
EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN/r" ${EXTRA_JOINED:+--extra-packages "$EXTRA_JOINED"} \
  -F "$OUT/resources.ap_"

# 5. the app's R (and a BuildConfig like AGP's, unless the sources have one) apart from the libraries' R
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1); APP_DIR=${APP_PKG//.//}
mkdir -p "$GEN/r-app/$APP_DIR"; mv "$GEN/r/$APP_DIR/R.java" "$GEN/r-app/$APP_DIR/R.java"
if [ -z "$(find "$BASE/src/main" -name 'BuildConfig.*')" ]; then
  vcode=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  vname=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  printf '%s\n' "package $APP_PKG;" "" "public final class BuildConfig {" \
    "  public static final boolean DEBUG = true;" \
    "  public static final String APPLICATION_ID = \"$APP_PKG\";" \
    "  public static final String BUILD_TYPE = \"debug\";" \
    "  public static final int VERSION_CODE = ${vcode:-1};" \
    "  public static final String VERSION_NAME = \"${vname}\";" "}" > "$GEN/r-app/$APP_DIR/BuildConfig.java"
fi
echo "android-res: ${#MAIN_DIRS[@]} main + ${#TEST_DIRS[@]} test AARs, $((${#JETIFY[@]} / 3)) jetified," \
     "R for $APP_PKG + ${#EXTRA[@]} library packages"
