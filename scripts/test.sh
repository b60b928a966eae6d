#!/usr/bin/env bash
# Builds every module and runs all tests against the servers and stand-ins, which it brings up first.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/servers.sh
scripts/stand-in.sh
# a fresh database for each run, so that schema.sql builds every table as it stands now
export TRAIN_DB=${TRAIN_DB:-train_test}
mariadb -uroot -e "DROP DATABASE IF EXISTS \`$TRAIN_DB\`; CREATE DATABASE \`$TRAIN_DB\` DEFAULT CHARACTER SET utf8mb4"
mvn -B install "$@"
