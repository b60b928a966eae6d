#!/usr/bin/env bash
# Example: a consumer in its own JVM calls train's ExamService.list over Dubbo and ZooKeeper.
# Usage: scripts/dubbo-example.sh [mobile]   (after scripts/start.sh)
set -euo pipefail
cd "$(dirname "$0")/.."
exec java --add-opens java.base/java.lang=ALL-UNNAMED -cp "$(scripts/classpath.sh train)" examples/ExamServiceConsumer.java "$@"
