#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in server (stubs/server) as its own process on
# this machine, then runs the app in Robolectric from its launcher, pointed at that server.
# The server's log, with each verification code it sends, is target/server.log.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -q -B -ntp test-compile
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.10.1 -name 'gson-2.10.1.jar' | head -n 1)
java -cp "target/test-classes:$gson" stubserver.StandInServer "$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do grep -q 'stand-in server on' target/server.log && break; sleep 0.2; done
mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dwhisper.server="http://127.0.0.1:$port/api" | grep -E '^(screen|reached)|Tests run:|ERROR'
