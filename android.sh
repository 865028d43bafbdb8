#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aar holds, puts their classes in
# target/classes, and has aapt make R (the app's and each AAR's package) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
