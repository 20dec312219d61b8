#!/usr/bin/env bash
# Starts the board stand-in: telnet on 127.0.0.1:2323 (or $1), msp_debug's UDP port 10020 (or $2),
# the shipped root folder stubs/board/root (or $3). Lines typed here go to the debugger as log lines.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B -pl stubs/board -am install -DskipTests
mvn -q -B -pl stubs/board dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "stubs/board/target/classes:$(cat stubs/board/target/classpath.txt)" board.Board "$@"
