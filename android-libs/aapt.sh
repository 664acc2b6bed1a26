#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/deps into $1/classes, and links
# their res folders with the app's ($2/res, $2/AndroidManifest.xml) through Debian's aapt,
# against Debian's framework-res.apk. Makes $1/generated-sources/r (the R classes of the app
# and of every AAR package) and $1/resources.ap_ (the apk that Robolectric reads).
set -euo pipefail
target=$1 main=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt.sh: needs Debian's packages aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
work=$target/aars
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"
packages=() resdirs=()
while IFS= read -r lib; do
  case "$lib" in
    *.aar)
      dir=$work/$(basename "$lib" .aar)
      mkdir -p "$dir"
      unzip -qo "$lib" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
      for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      if [ -d "$dir/res" ]; then
        # Debian's aapt reads neither <id name="x"/> nor the android:lStar attribute (API 31)
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
          -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
          -e '/<attr name="android:lStar"\/>/d' {} +
        resdirs+=(-S "$dir/res")
      fi ;;
    *.jar) unzip -qo "$lib" -d "$target/classes" ;;
  esac
done < <(find "$target/deps/androidx" "$target/deps/com/google/android" -name '*.aar' -o -name '*.jar' | sort)
rm -f "$target/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${resdirs[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
