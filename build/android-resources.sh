#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aars holds into the class
# folders, then makes R and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar-unpacked"
res_dirs=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-unpacked/$name"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # androidx.test's monitor is for Robolectric at test time only.
    classes="$out/classes"
    case "$name" in androidx.test.*) classes="$out/test-classes" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:android.support.compat \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_"
