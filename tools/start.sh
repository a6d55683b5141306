#!/usr/bin/env bash
# The program's start (README "Start the program"): stand-ins, App and SplashActivity under Robolectric, each screen
# saved to target/start. Robolectric ships its native graphics for Linux x86_64, macOS and Windows; elsewhere the
# pictures are plans of the screens.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
case "$(uname -s)/$(uname -m)" in
  Linux/x86_64|Darwin/*|MINGW*|MSYS*|CYGWIN*) mode=NATIVE ;;
esac
exec mvn -B -q test -Dtest=ProgramStart -Drobolectric.graphicsMode="$mode" "$@"
