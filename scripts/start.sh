#!/usr/bin/env bash
# Starts the servers, the stand-in program and the service (http://127.0.0.1:8080), ready for curl.
# The service runs in GMT+8, the zone its code is written for. Builds the jars first when they are missing;
# logs go to $TRAIN_RUN_DIR (default /tmp/train-run).
set -euo pipefail
cd "$(dirname "$0")/.."
RUN_DIR=${TRAIN_RUN_DIR:-/tmp/train-run}
scripts/servers.sh
[ -f train/target/train-1.0.0.jar ] || mvn -B -q install -DskipTests
scripts/stand-in.sh

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
if ! port_open 8080; then
  nohup java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.math=ALL-UNNAMED \
    --add-opens java.base/java.util=ALL-UNNAMED -Duser.timezone=GMT+8 -jar train/target/train-1.0.0.jar > "$RUN_DIR/train.log" 2>&1 &
  echo $! > "$RUN_DIR/train.pid"
  for _ in $(seq 1 180); do port_open 8080 && break; sleep 1; done
fi
port_open 8080 || { echo "start: train did not come up, see $RUN_DIR/train.log" >&2; exit 1; }
echo "start: train is serving on http://127.0.0.1:8080 (log: $RUN_DIR/train.log)"
