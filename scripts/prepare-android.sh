#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources) from the project root:
# puts the classes of the AAR libraries on the class path, copies their resources for
# Debian's aapt (v1) with the edits it needs, copies jQuery into the assets, and runs aapt
# to make R.java (package $1) and target/resources.ap_ for Robolectric.
# Arguments: R package, framework-res.apk, jQuery version.
set -euo pipefail

r_package=$1
framework_res=$2
jquery_version=$3

target=target
work=$target/android
rm -rf "$work" "$target/assets" "$target/generated-sources/r"
mkdir -p "$work/res" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# Each AAR's classes.jar (and libs/*.jar) go into the classes directory; the res of the
# main ones is kept for aapt, with the package named by its manifest.
extra_packages=()
res_args=()
unpack() {
    local aar=$1 classes=$2 name dir package
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
        fi
    done
    if [ "$classes" = "$target/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        cp -r "$dir/res" "$work/res/$name"
        res_args+=(-S "$work/res/$name")
        if [ -s "$dir/R.txt" ]; then
            extra_packages+=("$package")
        fi
    fi
}
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
# The test scope's copy holds the main AARs too: only the test-only ones are unpacked.
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# aapt v1 rejects some newer resource forms: rewrite them on the copies.
find "$work/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
find "$work/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# Assets: the app's own, plus jQuery from its webjar.
cp -r src/main/assets "$target/assets"
unzip -q -o -j "$target/webjars/jquery-$jquery_version.jar" \
    "META-INF/resources/webjars/jquery/$jquery_version/jquery.min.js" -d "$target/assets"

packages=$(IFS=:; echo "${extra_packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A "$target/assets" \
    -I "$framework_res" \
    --custom-package "$r_package" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
