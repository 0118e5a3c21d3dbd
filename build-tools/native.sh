#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase process-classes): compiles the app's JNI library
# src/main/c/*.c with the machine's gcc and the JDK's headers into <out>/native/libopcol2av.so,
# which surefire finds through java.library.path. Needs Debian's libspeex-dev.
# Usage: native.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2/native
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
if [ ! -f /usr/include/speex/speex.h ]; then
  echo "native.sh: needs Debian's libspeex-dev: apt-get install -y libspeex-dev" >&2
  exit 1
fi
mkdir -p "$OUT"
gcc -O2 -Wall -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" \
  -o "$OUT/libopcol2av.so" "$BASE"/src/main/c/*.c -lspeex
