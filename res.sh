#!/usr/bin/env bash
# Resource steps of the Maven build (called by exec-maven-plugin, see pom.xml).
#   res.sh unpack   unzips each AAR in target/aar into target/aars/<name>
#   res.sh aapt     runs Debian's aapt over src/main/res, src/main/assets and the AARs' res/: writes R for every
#                   package whose R the code uses, the resource table target/app.ap_ and the
#                   properties that point Robolectric at them
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

case "${1:-}" in
unpack)
  for f in "$T"/aar/*.aar; do
    n=$(basename "$f" .aar)
    [ -f "$T/aars/$n/AndroidManifest.xml" ] && continue
    mkdir -p "$T/aars/$n"
    (cd "$T/aars/$n" && unzip -qo "../../aar/$n.aar")
    # aapt 1 reads no <id name="x"/> in values files
    find "$T/aars/$n" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # nor a format on a framework attribute that a styleable only names
    find "$T/aars/$n" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # nor an @id/ in a layout that the same file declares further down
    find "$T/aars/$n" -path '*/res/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  done
  ;;
aapt)
  gen="$T/generated-sources/r"
  new=$(mktemp -d "$T/r.XXXXXX")
  args=()
  pkgs=()
  for d in "$T"/aars/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
  main=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
  # the app's assets go into the same resource file, where Robolectric's AssetManager reads them
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  # the AARs' packages get R classes of their own (their classes load R$styleable etc. by name)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$main" | paste -sd: -)
  aapt package -f -m -J "$new" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$extra" -F "$new/app.ap_"
  # the app's other packages whose R the code names (each import of x.y.R, each package whose
  # files use R. bare) get an R that inherits the main R's nested classes
  mainR="$new/${main//.//}/R.java"
  sed -i 's/^public final class R {/public class R {/' "$mainR"
  { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/'
    grep -rlE '(^|[^.A-Za-z0-9_$])R\.[a-z]+\.' --include=*.java --include=*.kt src/main/java stubs 2>/dev/null |
      xargs -r sed -n -E 's/^package ([a-zA-Z0-9_.]+);?/\1/p'
  } | sort -u | grep -vx -e "$main" -e 'com.app.voicehall' | while read -r p; do
    [ -f "$new/${p//.//}/R.java" ] && continue
    mkdir -p "$new/${p//.//}"
    printf 'package %s;\n\n/** Resource ids of the app, as aapt wrote them for %s. */\npublic final class R extends %s.R {\n}\n' "$p" "$main" "$main" > "$new/${p//.//}/R.java"
  done
  # swapped in whole, so that a compile running meanwhile sees one R or the other
  mv "$new/app.ap_" "$T/app.ap_"
  old="$T/r.old.$$"
  mkdir -p "$(dirname "$gen")"
  [ -d "$gen" ] && mv "$gen" "$old"
  mv "$new" "$gen"
  rm -rf "$old"
  cfg="$T/test-classes/com/android/tools"
  mkdir -p "$cfg"
  {
    echo "android_resource_apk=$(pwd)/$T/app.ap_"
    echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml"
    echo "android_custom_package=$main"
  } > "$cfg/test_config.properties"
  ;;
*) echo "usage: res.sh unpack|aapt" >&2; exit 2 ;;
esac
