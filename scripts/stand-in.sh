#!/usr/bin/env bash
# Starts the stand-in program (stubs/server: the chaos/oceanus Dubbo services, the payment gateway, RocketMQ namesrv
# and broker, the live-broadcast platform) when its ports are not open, building the module first, and waits for its
# "stand-in ready" line. It needs ZooKeeper (scripts/servers.sh). Log: $TRAIN_RUN_DIR/stand-in.log; its own output:
# stand-in.out. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
RUN_DIR=${TRAIN_RUN_DIR:-/tmp/train-run}
mkdir -p "$RUN_DIR"
# Java 17: Dubbo's javassist (java.lang) and Hessian (java.util, java.math); RocketMQ's store unmapping its files
# (java.nio, jdk.internal.ref)
STAND_IN_OPENS="--add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.math=ALL-UNNAMED
  --add-opens java.base/java.nio=ALL-UNNAMED --add-exports java.base/jdk.internal.ref=ALL-UNNAMED"

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
all_open=1
for port in "${TRAIN_DUBBO_PORT:-20890}" "${TRAIN_ROCKETMQ_NAMESRV_PORT:-9876}" "${TRAIN_ROCKETMQ_BROKER_PORT:-10911}" \
    "${TRAIN_PAYMENT_PORT:-8090}" "${TRAIN_LIVE_PORT:-8091}"; do
  port_open "$port" || all_open=""
done
if [ -n "$all_open" ]; then
  echo "stand-in: already running"
  exit 0
fi
# a stand-in program of this run dir that lacks a part is stopped and started anew
if [ -f "$RUN_DIR/stand-in.pid" ] && kill "$(cat "$RUN_DIR/stand-in.pid")" 2>/dev/null; then
  sleep 5
fi
# this checkout's stubs/api and stubs/server run from copies in the run dir: neither another checkout's install into
# the local Maven repository nor a later build or clean here changes them under the running program
mvn -B -q package dependency:build-classpath -DskipTests -pl stubs/server -am -Dmdep.includeScope=runtime \
  -DexcludeArtifactIds=train-stubs-api -Dmdep.outputFile="$PWD/stubs/server/target/stand-in.classpath"
rm -rf "$RUN_DIR/stand-in-lib" && mkdir -p "$RUN_DIR/stand-in-lib"
cp stubs/api/target/train-stubs-api-*.jar stubs/server/target/train-stubs-server-*.jar "$RUN_DIR/stand-in-lib/"
: > "$RUN_DIR/stand-in.out"
nohup java $STAND_IN_OPENS -cp "$RUN_DIR/stand-in-lib/*:$(cat stubs/server/target/stand-in.classpath)" com.garrovik.standin.StandIn \
  > "$RUN_DIR/stand-in.out" 2>&1 &
pid=$!
echo $pid > "$RUN_DIR/stand-in.pid"
for _ in $(seq 1 180); do
  if grep -q "stand-in ready" "$RUN_DIR/stand-in.out"; then
    echo "stand-in: ready (log: $RUN_DIR/stand-in.log)"
    exit 0
  fi
  kill -0 $pid 2>/dev/null || break
  sleep 1
done
echo "stand-in: not ready, see $RUN_DIR/stand-in.out and $RUN_DIR/stand-in.log" >&2
exit 1
