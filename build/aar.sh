#!/usr/bin/env bash
# Puts each AAR's classes.jar into the build's output folder and makes R from the AndroidX
# resources with Debian's aapt (linked against its framework-res.apk), plus the resource table
# and the test_config.properties that Robolectric reads.
# Usage: aar.sh <target dir> <project dir> <framework-res.apk>
set -euo pipefail
target=$1 project=$2 framework=$3
cd "$target/aar"
res_args=() packages=()
[ -d "$project/src/main/res" ] && res_args+=(-S "$project/src/main/res")
for aar in *.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir"
    (cd "$dir" && jar xf "../$aar")
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$target/aar/$dir/classes.jar" && rm -f META-INF/MANIFEST.MF)
    case "$dir" in androidx.*)
        if [ -d "$dir/res" ]; then
            # aapt reads an id only in its long form <item type="id" .../>
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g' {} +
            res_args+=(-S "$target/aar/$dir/res")
        fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)");;
    esac
done
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$project/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$project/src/main/assets
PROPS
