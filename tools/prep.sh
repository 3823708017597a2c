#!/usr/bin/env bash
# Build step (phase initialize): unpacks the AARs that Maven copied to target/aar-files, puts their
# classes on the class path (target/classes), and compiles the app's and the libraries' resources
# with Debian's aapt v1 into R.java files and target/app-resources.apk for Robolectric.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aars
stamp=$T/aars/.unpacked
if [ ! -f $stamp ] || [ pom.xml -nt $stamp ]; then
  for f in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x META-INF/MANIFEST.MF 2>/dev/null || [ $? -le 11 ]; }
    done
  done
  touch $stamp
fi
# Resources: the library res folders are rewritten into a form aapt v1 reads (tools/filter_res.py).
libres=() pkgs=()
for d in $T/aars/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    libres+=("$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 tools/filter_res.py "$FW" $T/res-filtered "${libres[@]}"
args=()
for d in "${libres[@]}"; do args+=(-S "$T/res-filtered/$(basename "$(dirname "$d")")"); done
rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I "$FW" \
  -J $T/generated-sources/aapt --extra-packages "$extra" -F $T/app-resources.apk
