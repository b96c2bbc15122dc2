#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (listed in $1/aars.properties by the antrun step), puts their
# classes into $1/classes and links the app's res with theirs through Debian's aapt, writing R for
# the app and for each library package into $1/generated-sources/r and the resources into
# $1/resources.ap_.
set -euo pipefail
target=$1
top=$(dirname "$0")
aars=$target/aars
rm -rf "$aars"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for aar in $(sed -n 's/^[^#].*aar=//p' "$target/aars.properties" | sed 's/\\//g'); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]
        fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" "${res[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
