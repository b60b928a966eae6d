#!/usr/bin/env bash
# Prints the runtime classpath of a module (default train), for the examples and the stand-in program.
set -euo pipefail
cd "$(dirname "$0")/.."
module=${1:-train}
out=$module/target/classpath.txt
[ -f "$out" ] || mvn -B -q -pl "$module" dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$PWD/$out" >&2
echo "$(cat "$out"):$PWD/$module/target/classes"
