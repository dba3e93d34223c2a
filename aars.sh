# Build step run by Maven (see pom.xml): the AARs' classes into target/classes, their res with the
# app's through Debian's aapt into target/app.apk and the libraries' R classes into target/gen.
# The app's own R is the committed R.java: the build fails where aapt numbers one of its ids otherwise.
set -e
shopt -s nullglob
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/gen $t/classes
res=() packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do
    unzip -qo $jar -d $t/classes
  done
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    # aapt v1 wants <item type="id"/> for <id/>, no format on an android: attr inside a
    # styleable, and each attr once in a styleable.
    for v in $d/res/values*/*.xml; do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#' $v
      awk '/<declare-styleable/ { delete seen } /<attr name=/ && /\/>/ { if (seen[$0]++) next } 1' $v > $v.tmp && mv $v.tmp $v
    done
  fi
done
rm -f $t/classes/module-info.class $t/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${packages[*]}") \
  -J $t/gen -F $t/app.apk
app=$t/gen/com/example/northnet_stat/R.java
ids() { awk '/ class [a-z]+ /{c=$5} /static final int [A-Za-z]/{gsub(/[ ;]/,""); sub(/.*finalint/,""); print c"."$0}' $1 | LC_ALL=C sort -t= -k1,1; }
LC_ALL=C join -t= <(ids src/main/java/com/example/northnet_stat/R.java) <(ids $app) | awk -F= '$2 != $3 { print "aapt gave " $1 " " $3 ", R.java " $2; bad = 1 } END { exit bad }' >&2
rm $app
