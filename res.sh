# Puts the AARs named as arguments on the class path (their classes.jar unpacked into target/classes),
# then compiles src/main/res with theirs into target/app.apk, giving each resource the id that
# R.java names, and compiles the AARs' R classes beside the app's.
set -e
cd target
mkdir -p aar classes gen
for aar in "$@"; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  mkdir -p "$dir/res"
  res+=" -S $dir/res"
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
# aapt v1 reads neither <id name=""/> nor android:lStar (API 31) of the AARs.
sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/; /lStar/d' aar/*/res/values/values.xml
aapt() { command aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" "$@"; }
aapt -m -J gen
mkdir -p public/values
awk -F'[ =;]+' 'BEGIN { print "<resources>" } /class/ { type = $6 } / int / { if (NR == FNR) shipped[type $6]
  else if (type $5 in shipped) print "<public type=\"" type "\" name=\"" $5 "\" id=\"" $6 "\"/>" (type == "id" ? "<item type=\"id\" name=\"" $5 "\"/>" : "") } END { print "</resources>" }' \
  gen/dev/randombits/intervaltimer/R.java ../src/main/java/dev/randombits/intervaltimer/R.java > public/values/public.xml
aapt -m -J gen -S public -F app.apk
javac -nowarn -d classes $(find gen/androidx -name R.java)
