#!/bin/bash
# Builds the app and runs its tests on a clean checkout: installs Debian's aapt and framework
# resources when missing, unpacks the pinned AndroidX libraries (androidx.lock) into local-repo/
# when needed, then runs Maven. Extra arguments go to Maven (e.g. -Dtest=...).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res
fi
if [ ! -f local-repo/aar/draviro/androidx-main/1/androidx-main-1.pom ] || [ androidx.lock -nt local-repo ]; then
  python3 tools/prepare.py
fi
mvn -B test "$@"
