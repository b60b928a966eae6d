#!/usr/bin/env bash
# Builds every module and runs all tests against the servers and stand-ins, which it brings up first.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/servers.sh
mvn -B install "$@"
