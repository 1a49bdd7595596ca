#!/usr/bin/env bash
# Starts the MIDlet in MicroEmulator's Swing UI, with the stand-ins it talks to on this machine:
# the content server of stubs/ and Debian's python3-aiosmtpd as the mail server. Needs DISPLAY
# (an Xvfb display works). Stops the stand-ins when the emulator exits.
#   CONTENT_PORT   port of the content server (default 8088)
#   EMULATOR_HOME  folder for the emulator's settings and record stores (default: $HOME)
set -eu
cd "$(dirname "$0")"
CONTENT_PORT=${CONTENT_PORT:-8088}
EMULATOR_HOME=${EMULATOR_HOME:-$HOME}

mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP="$(cat target/classpath.txt):target/classes"

pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
java -cp target/classes contentserver.ContentServer "$CONTENT_PORT" stubs/data &
pids+=($!)
PYTHONUNBUFFERED=1 /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 &
pids+=($!)

for port in "$CONTENT_PORT" 2525; do
    for _ in $(seq 100); do
        (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
        sleep 0.1
    done
done

java -Duser.home="$EMULATOR_HOME" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$CONTENT_PORT" -cp "$CP" \
    org.microemu.app.Main --resizableDevice 240 320 --rms file --appclassloader system --logCallLocation false \
    --propertiesjad src/main/jad/AlicoMIDlet.jad CynoLia.AlicoMIDlet
