#!/usr/bin/env bash
# Android resources and AARs for a plain Maven build. exec-maven-plugin runs this in generate-sources,
# from the project's base directory, after maven-dependency-plugin has copied every AAR dependency
# (transitive ones too) to target/aars/<scope>/. It writes:
#   target/classes, target/test-classes   classes.jar of each compile/runtime resp. test-scope AAR, unpacked
#   target/generated-sources/r            R.java for the app (in its code's package), every AAR's package and unnamed
#   target/resources.ap_                  resource apk (resources.arsc, binary manifest, assets) for Robolectric
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds that apk
set -euo pipefail
manifest=src/main/AndroidManifest.xml res=src/main/res assets=src/main/assets
r_package=musicplayer.mp3player.musicappsforandroid.ehfile   # the package of the app's code, where R is made
extra_packages=(unnamed)                    # plain packages that get an R class of their own
t=target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] ||
  { echo "need Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
args=(-S "$res")                            # the first -S wins: the app's res/ overrides the libraries'
pkgs=("${extra_packages[@]}")
for aar in "$t"/aars/*/*.aar; do
  dir=${aar%.aar}
  out=$t/classes; [ "$(basename "$(dirname "$aar")")" = test ] && out=$t/test-classes
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
  if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then args+=(-A "$dir/assets"); fi   # e.g. the time picker's font
  pkgs+=("$(package_of "$dir/AndroidManifest.xml")")
done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
if [ -d "$assets" ]; then args+=(-A "$assets"); fi

aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${args[@]}" --custom-package "$r_package" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$r_package
PROPS
