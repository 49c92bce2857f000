#!/usr/bin/env bash
# Maven build step (generate-sources), run by maven-antrun-plugin:
#  - AAR classes.jar (+ libs/*.jar) unpacked into target/classes (test-only AARs into target/test-classes),
#    which Maven puts on the compile and test class paths;
#  - app res + every AAR's res -> aapt v1 -> R.java (app package) + resources.ap_; R.java for each library
#    package from its R.txt, same ids;
#  - com/android/tools/test_config.properties so Robolectric loads resources.ap_ in binary mode.
# Args: <basedir> <target dir>. Needs: aapt, android-framework-res, unzip, java (Debian packages).
set -euo pipefail
BASE="$1"; T="$2"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=${APP_PACKAGE:-projekt.launcher}
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-}   # more packages that use the app's R unqualified, ':'-separated
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

X="$T/aar-x"; GEN="$T/generated-sources/r"; rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

# the source set: src/main/java and stubs/, less the files named in tools/left-out.txt (one path a line)
SRC="$T/src"; rm -rf "$SRC"; mkdir -p "$SRC"
cp -r "$BASE/src/main/java/." "$SRC/"; [ -d "$BASE/stubs" ] && cp -r "$BASE/stubs/." "$SRC/"
while read -r f; do
  f=${f%%#*}; f=${f%"${f##*[![:space:]]}"}; [ -n "$f" ] || continue
  f=${f#src/main/java/}; rm -f "$SRC/${f#stubs/}"
done < <(cat "$BASE/tools/left-out.txt" 2>/dev/null; echo)

extract() { # <aar> <unpack dir> <classes dest>
  mkdir -p "$2"; unzip -qq -o "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$3"
  done
  rm -rf "$3/module-info.class" "$3/META-INF/MANIFEST.MF" "$3/META-INF/versions"
}
RES_DIRS=(); PKGS=(); i=0
IFS=: read -r -a MAIN < <(tr -d "\n" < "$T/aars-main.txt") || true  # no trailing newline: read returns 1
IFS=: read -r -a TEST < <(tr -d "\n" < "$T/aars-test.txt") || true
for aar in "${MAIN[@]}"; do
  i=$((i+1)); d="$X/$(printf %03d $i)-$(basename "$aar" .aar)"
  extract "$aar" "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_DIRS+=("$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -f "$d/R.txt" ] && PKGS+=("$p=$d/R.txt")
  fi
done
for aar in "${TEST[@]}"; do   # test-only AARs, e.g. androidx.test:monitor brought by Robolectric
  printf '%s\n' "${MAIN[@]}" | grep -qxF "$aar" && continue
  i=$((i+1)); extract "$aar" "$X/$(printf %03d $i)-test-$(basename "$aar" .aar)" "$T/test-classes"
done

# library res -> what aapt v1 accepts (aapt2-only syntax, API 30+ dirs)
"${JAVA:-java}" "$BASE/tools/AarResFix.java" "${RES_DIRS[@]}"
S=(); for r in "${RES_DIRS[@]}"; do S+=(-S "$r"); done
# one aapt run, one id space; app res first: with aapt v1 the first -S wins
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${S[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_" \
  ${APP_EXTRA_PACKAGES:+--extra-packages "$APP_EXTRA_PACKAGES"}
"${JAVA:-java}" "$BASE/tools/RGen.java" "$T/R.txt" "$GEN" "${PKGS[@]}"

# BuildConfig for the app package and the extra ones (as Gradle would generate it)
for p in $APP_PKG ${APP_EXTRA_PACKAGES//:/ }; do
  mkdir -p "$GEN/${p//.//}"
  cat > "$GEN/${p//.//}/BuildConfig.java" <<J
package $p;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${VERSION_CODE:-1};
  public static final String VERSION_NAME = "${VERSION_NAME:-1.0}";
  public static final String VERSION = "${VERSION_CODE:-1}";
  public static final String PLUS_LICENSE_DATA = "";
}
J
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-prep: ${#MAIN[@]} AARs, ${#RES_DIRS[@]} with resources"
