#!/bin/sh
# Unpacks the AAR dependencies that Maven copied to target/aar, merges their classes into
# target/classes and links the app's resources with theirs into target/resources.ap_,
# writing R.java for the app and each library package to target/generated-sources/r.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r
RES=""; PKGS=""
for f in $T/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    # Kotlin finds the libraries' top-level functions (e.g. viewModelScope) only through their .kotlin_module.
    unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  fi
  if [ -d "$d/res" ]; then
    # aapt 1 reads neither <id> tags, redefined android attributes nor forward @id references.
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#"@id/#"@+id/#g' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}:com.gallemex.sdk" \
  -J $T/generated-sources/r -F $T/resources.ap_
# The backend stand-in (stubs/server) listens on 127.0.0.1:443 for the placeholder hosts; the test JVM
# resolves those names through target/hosts and trusts the certificate made here.
HOSTS="api.app-backend.example orders.example cloud-functions.example shop-backend.example sdk-api.example"
printf '127.0.0.1 localhost %s\n' "$HOSTS" > $T/hosts
if [ ! -f $T/stub.jks ]; then
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' $h; done)
  keytool -genkeypair -keystore $T/stub.jks -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=${SAN%,}" >/dev/null 2>&1
fi
