#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes on the class path (the
# support library's in target/classes, the test ones' in target/test-classes), then has Debian's
# aapt build R.java for the app and each library package, and the resource APK Robolectric loads.
set -eu
cd "$(dirname "$0")/target"
res=(-S ../src/main/res) packages=()
for aar in aar/*.aar test-aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  if [[ $aar == test-aar/* ]]; then
    mkdir -p test-classes && (cd test-classes && jar xf "../$dir/classes.jar")
    continue
  fi
  mkdir -p classes && (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F app.apk
