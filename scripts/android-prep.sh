#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the
# AAR files: compile scope -> target/aar/main/, every scope -> target/aar/all/.
#  S. the sources in the build: src/main/java and stubs/src/main/java less the pom's exclusion
#     list, linked into target/src-main (what kotlinc and javac compile)
#  0. unzip each AAR once into target/aar/x/<name>/ (res/ is made aapt-v1-readable)
#  1. classes.jar + libs/*.jar -> target/classes (main AARs) or target/test-classes (test-only)
#  2. aapt (Debian, v1): app res + every AAR res -> target/resources.ap_, R.java for the app
#     package and for every AAR package (--extra-packages): the same ids everywhere
#  3. Robolectric's com/android/tools/test_config.properties (binary resources + manifest)
set -euo pipefail
B=$1                       # ${project.basedir}
T=$2                       # ${build.dir}
EXCLUDE=${3:-}             # ${build.exclude}: one glob per line
INCLUDE=${4:-}             # ${build.include}: globs built even when excluded (a check build)
FLAVOR=${5:-QA}            # ${app.flavor}: the product flavour (QA, DEV or PRD)
MANIFEST=$B/src/main/AndroidManifest.xml
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # zip dest ; drops what must not be merged into one class directory
  if command -v unzip >/dev/null; then unzip -qqo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class" "$2/META-INF/versions"
}

# android: attrs that the (API 29) framework-res.apk knows
ATTRS=$T/aapt/android-attrs.txt
if [ ! -s "$ATTRS" ]; then
  mkdir -p "$T/aapt"
  aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$ATTRS"
fi
# aapt2-only syntax in AAR values -> aapt v1 syntax; drop references to android: attrs
# newer than the framework-res.apk (e.g. android:lStar, API 31, in androidx.core)
fix_res() { # resdir
  local files; files=$(find "$1" -path '*/values*/*.xml')
  [ -n "$files" ] || return 0
  sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' $files
  for a in $(grep -hoE '<(attr|item) name="android:[A-Za-z0-9_]+"' $files | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' | sort -u | comm -23 - "$ATTRS"); do
    echo "android-prep: dropping android:$a from $(basename "$(dirname "$1")")" >&2
    sed -i -E "/name=\"android:$a\"/d" $files
  done
}

# S. sources
src=$T/src-main
rm -rf "$src.tmp"; mkdir -p "$src.tmp"
python3 "$B/scripts/sources.py" "$src.tmp" "$EXCLUDE" "$INCLUDE" "$B/src/main/java" "$B/stubs/src/main/java"
# keep the old tree (and its time stamps) when nothing changed
if [ -d "$src" ] && diff -r -q --no-dereference "$src" "$src.tmp" >/dev/null 2>&1; then rm -rf "$src.tmp"
else rm -rf "$src"; mv "$src.tmp" "$src"; fi

# Dagger reads the whole graph from the class path: its step (hilt-component) runs on every build
app=$T/classes/com/example/apputente/business/application
rm -rf "$T/generated-sources/dagger" "$app"/TelemonitApplication_HiltComponents*.class \
  "$app"/DaggerTelemonitApplication_HiltComponents*.class "$app"/Hilt_TelemonitApplication*.class

# 0. unzip
mkdir -p "$T/aar/x"
for a in "$T"/aar/all/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d=$T/aar/x/$n
  [ -d "$d" ] && continue
  rm -rf "$d.tmp"; mkdir -p "$d.tmp"; extract "$a" "$d.tmp"
  [ -d "$d.tmp/res" ] && fix_res "$d.tmp/res"
  mv "$d.tmp" "$d"
done

# 1. classes
for d in "$T"/aar/x/*/; do
  n=$(basename "$d")
  dest=$T/test-classes; [ -f "$T/aar/main/$n.aar" ] && dest=$T/classes
  stamp=$dest/META-INF/aar-stamps/$n
  [ -f "$stamp" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
  mkdir -p "$(dirname "$stamp")"; touch "$stamp"
done

# 2. resources: app res first (wins), then the libraries; R for each library package
gen=$T/generated-sources/r
args=(-S "$B/src/main/res")
[ -d "$B/src/main/assets" ] && args+=(-A "$B/src/main/assets")
pkgs=()
for d in "$T"/aar/x/*/; do
  [ -d "${d}res" ] && args+=(-S "${d}res")
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# 2a. No manifest merger. The manifest given to aapt (Robolectric reads activities from the
# manifest compiled into resources.ap_) is the app's plus the <activity> entries of the test-only
# AARs (ui-test-manifest's androidx.activity.ComponentActivity for createComposeRule(), ...)
tm=$T/test-manifest/AndroidManifest.xml
mkdir -p "$(dirname "$tm")"
acts=$T/test-manifest/activities.xml; : > "$acts"
for d in "$T"/aar/x/*/; do
  n=$(basename "$d")
  [ -f "$T/aar/main/$n.aar" ] || [ ! -f "${d}AndroidManifest.xml" ] && continue
  awk '/<activity/{on=1;open=1} on{print}
       on&&open&&/>/{open=0; if ($0 ~ /\/>[ \t]*$/) {on=0; next}}
       on&&/<\/activity>/{on=0}' "${d}AndroidManifest.xml" >> "$acts"
done
awk -v f="$acts" '/<\/application>/{while((getline l < f)>0) print l} {print}' "$MANIFEST" > "$tm.new"
cmp -s "$tm.new" "$tm" && rm "$tm.new" || mv "$tm.new" "$tm"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
if [ ! -f "$T/resources.ap_" ] || [ -n "$(find "$B/src/main/res" "$B/src/main/assets" "$MANIFEST" "$tm" -newer "$T/resources.ap_" 2>/dev/null | head -1)" ]; then
  rm -rf "$gen"; mkdir -p "$gen" "$T/aapt"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$tm" "${args[@]}" -I "$FRAMEWORK" \
    -J "$gen" --extra-packages "$extra" \
    --output-text-symbols "$T/aapt" -F "$T/resources.ap_.tmp"
  mv "$T/resources.ap_.tmp" "$T/resources.ap_"
  # the app keeps its checked-in R (same ids: res/values/public.xml pins them)
  rm -f "$gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1 | tr . /)/R.java"
fi

# 2b. the app's BuildConfig, as the Android build writes it (flavour from the pom, version from
# the manifest)
manifest_attr() { sed -n "s/.*$1=\"\([^\"]*\)\".*/\1/p" "$MANIFEST" | head -1; }
bc=$gen/com/example/apputente/BuildConfig.java
mkdir -p "$(dirname "$bc")"
cat > "$bc.new" <<JAVA
package com.example.apputente;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$(manifest_attr package)";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "$FLAVOR";
  public static final int VERSION_CODE = $(manifest_attr android:versionCode);
  public static final String VERSION_NAME = "$(manifest_attr android:versionName)";
}
JAVA
cmp -s "$bc.new" "$bc" && rm "$bc.new" || mv "$bc.new" "$bc"

# 3. Robolectric: where the binary resources and the manifest are
cfg=$T/test-classes/com/android/tools
mkdir -p "$cfg"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$cfg/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$tm
android_custom_package=$pkg
EOF
