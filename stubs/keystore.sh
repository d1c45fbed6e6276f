#!/bin/sh
# Makes the backend stand-in's self-signed key store (also the JVM trust store), once,
# with every host of stubs/hosts as a SAN. Run from the project root: sh stubs/keystore.sh
[ -f target/backend.jks ] && exit 0
mkdir -p target
san=$(sed -n 's/^127\.0\.0\.1[[:space:]]*//p' stubs/hosts | tr -s ' \t' '\n' | sed -n 's/^./dns:&/p' | tr '\n' ',')
exec keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias backend \
    -dname "CN=localhost" -ext "san=${san}ip:127.0.0.1" \
    -keystore target/backend.jks -storetype JKS -storepass changeit -keypass changeit
