#!/usr/bin/env bash
# Maven runs this at generate-sources, after copying the AARs into target/aar. It puts each AAR's
# classes on the class path (target/classes), makes R for the app and for every AAR with resources
# (one set of ids) with Debian's aapt, the resource apk that Robolectric reads, and BuildConfig.
set -euo pipefail
out=target
gen=$out/generated-sources/r
rm -rf "$out/aar-x" "$gen"
mkdir -p "$out/aar-x" "$out/classes" "$gen/com/ralvaro/projectname"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$gen/com/ralvaro/projectname/BuildConfig.java" <<JAVA
package com.ralvaro.projectname;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
JAVA
