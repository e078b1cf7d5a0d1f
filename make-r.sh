#!/bin/sh
# Puts the AARs' classes on the class path and makes R with Debian's aapt from the app's res and theirs.
set -e
t=target
rm -rf $t/classes $t/r $t/aar-x
mkdir -p $t/classes $t/r $t/aar-x
res= pkgs=
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $t/classes; done
  [ ! -f $d/res/values/values.xml ] || sed -i 's/<id name=/<item type="id" name=/g' $d/res/values/values.xml
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r --extra-packages $pkgs -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name '*.java')
