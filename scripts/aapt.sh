#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes in
# target/classes, and runs Debian's aapt once over the app's and the AARs' res: it writes
# com.acme.maintenance.R, com.acme.anglowhms.R and the libraries' R, and target/classes/resources.ap_.
# It also tells Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
for a in $t/test-aars/*.aar; do
  if [ ! -f "$t/aars/$(basename "$a")" ]; then
    unzip -q -o -j "$a" classes.jar -d $t/aar/test && unzip -q -o $t/aar/test/classes.jar -d $t/test-classes
  fi
done
pkgs=com.acme.anglowhms
for p in android.support.v7.appcompat android.support.design android.support.v7.cardview \
  android.support.v7.recyclerview android.support.compat android.support.coreui android.support.coreutils \
  android.support.fragment android.support.mediacompat android.support.v4 android.support.graphics.drawable \
  android.support.graphics.drawable.animated android.support.transition com.karumi.dexter; do
  pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs \
  -J $t/generated-sources/r -F $t/classes/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.acme.maintenance
PROPS
