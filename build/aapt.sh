#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files into target/aar/<name>/ and puts their
# classes.jar (and libs/*.jar) into target/classes (the test ones into target/test-classes).
# Then runs Debian's aapt over src/main/res and the unpacked AARs' res/ (target/aar/*/res):
# writes R.java for the app, for every AAR package that has resources, and for butterknife,
# and the resource package target/resources.ap_ that Robolectric loads.
# Called by the pom (generate-sources); $1 is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
for file in target/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=target/aar/$name
  [ "$dir/.done" -nt "$file" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$file")
  case $name in androidx.*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$OLDPWD/$jar")
  done
  rm -rf "$classes/META-INF"
  touch "$dir/.done"
done
out=target/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
args=(-S src/main/res)
packages=butterknife:com.norrarel.library
for aar in target/aar/*/; do
  case $aar in target/aar/androidx.*) continue ;; esac
  [ -d "$aar/res" ] || continue
  args+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages="$packages:$package"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$out" --extra-packages "$packages" -F target/resources.ap_
