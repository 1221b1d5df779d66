#!/bin/sh
# Puts the classes of the AARs that Maven copied into target/aar on the class path (target/classes)
# and runs aapt over the app's and the libraries' resources: R sources and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=""
PKGS="com.dranemex.module.clean:com.dranemex.permissionsdk"
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.dranemex.module.healthy --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_
