#!/usr/bin/env bash
# Starts the stand-in program (stubs/server: the chaos/oceanus Dubbo services, the payment gateway, RocketMQ namesrv
# and broker, the live-broadcast platform) when its ports are not open, building the module first, and waits for its
# "stand-in ready" line. It needs ZooKeeper (scripts/servers.sh). Log: $TRAIN_RUN_DIR/stand-in.log; its own output:
# stand-in.out. Safe to run again. A stand-in program started before the payment gateway or the live-broadcast
# platform was part of it gets the missing one alone beside it (output: payment-gateway.out, live-broadcast.out).
set -euo pipefail
cd "$(dirname "$0")/.."
RUN_DIR=${TRAIN_RUN_DIR:-/tmp/train-run}
mkdir -p "$RUN_DIR"
# Java 17: Dubbo's javassist (java.lang) and Hessian (java.util, java.math); RocketMQ's store unmapping its files
# (java.nio, jdk.internal.ref)
STAND_IN_OPENS="--add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.math=ALL-UNNAMED
  --add-opens java.base/java.nio=ALL-UNNAMED --add-exports java.base/jdk.internal.ref=ALL-UNNAMED"

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
# the programs to start, each as main class, name and ready line
PROGRAMS="com.garrovik.standin.StandIn:stand-in:stand-in ready"
if port_open "${TRAIN_DUBBO_PORT:-20890}" && port_open "${TRAIN_ROCKETMQ_NAMESRV_PORT:-9876}" && port_open "${TRAIN_ROCKETMQ_BROKER_PORT:-10911}"; then
  PROGRAMS=""
  port_open "${TRAIN_PAYMENT_PORT:-8090}" || PROGRAMS="com.garrovik.standin.PaymentGateway:payment-gateway:payment gateway ready"
  port_open "${TRAIN_LIVE_PORT:-8091}" || PROGRAMS="$PROGRAMS${PROGRAMS:+;}com.garrovik.standin.LiveBroadcast:live-broadcast:live broadcast ready"
  if [ -z "$PROGRAMS" ]; then
    echo "stand-in: already running"
    exit 0
  fi
fi
# this checkout's stubs/api and stubs/server run from copies in the run dir: neither another checkout's install into
# the local Maven repository nor a later build or clean here changes them under the running program
mvn -B -q package dependency:build-classpath -DskipTests -pl stubs/server -am -Dmdep.includeScope=runtime \
  -DexcludeArtifactIds=train-stubs-api -Dmdep.outputFile="$PWD/stubs/server/target/stand-in.classpath"
IFS=';' read -ra PROGRAM_LIST <<< "$PROGRAMS"
for program in "${PROGRAM_LIST[@]}"; do
  IFS=':' read -r MAIN NAME READY <<< "$program"
  rm -rf "$RUN_DIR/$NAME-lib" && mkdir -p "$RUN_DIR/$NAME-lib"
  cp stubs/api/target/train-stubs-api-*.jar stubs/server/target/train-stubs-server-*.jar "$RUN_DIR/$NAME-lib/"
  : > "$RUN_DIR/$NAME.out"
  nohup java $STAND_IN_OPENS -cp "$RUN_DIR/$NAME-lib/*:$(cat stubs/server/target/stand-in.classpath)" $MAIN \
    > "$RUN_DIR/$NAME.out" 2>&1 &
  pid=$!
  echo $pid > "$RUN_DIR/$NAME.pid"
  ready=""
  for _ in $(seq 1 180); do
    if grep -q "$READY" "$RUN_DIR/$NAME.out"; then
      echo "$NAME: ready (log: $RUN_DIR/stand-in.log)"
      ready=1
      break
    fi
    kill -0 $pid 2>/dev/null || break
    sleep 1
  done
  if [ -z "$ready" ]; then
    echo "$NAME: not ready, see $RUN_DIR/$NAME.out and $RUN_DIR/stand-in.log" >&2
    exit 1
  fi
done
