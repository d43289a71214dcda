#!/usr/bin/env bash
# Builds what is missing, lays out the run folder ./run and starts the program there.
#   ./run.sh          starts com.sollebex.openumi.Main
#   ./run.sh CLASS    starts another main class the same way, e.g. com.sollebex.openumi.gui.PluginManagerGUI
set -euo pipefail
top="$(cd "$(dirname "$0")" && pwd)"
run="${OPENUMI_RUN_DIR:-$top/run}"
main="${1:-com.sollebex.openumi.Main}"
[ $# -gt 0 ] && shift

jars=(005_openumi/target/openumi-1.0-SNAPSHOT.jar 001_AppInfo/target/appinfo-1.0-SNAPSHOT.jar
      002_Pin/target/pin-1.0-SNAPSHOT.jar 003_openstreetmap/target/openstreetmap-1.0-SNAPSHOT.jar
      006_HUD/target/hud-1.0-SNAPSHOT.jar 007_UnitPreferenceMenu/target/unitpreferencemenu-1.0-SNAPSHOT.jar
      stubs/tileserver/target/tileserver-stub-1.0-SNAPSHOT.jar stubs/cstk/target/cstk-stub-1.0-SNAPSHOT.jar
      stubs/joystick/target/joystick-stub-1.0-SNAPSHOT.jar stubs/printer/target/printer-stub-1.0-SNAPSHOT.jar)
for jar in "${jars[@]}"; do
    if [ ! -f "$top/$jar" ] || [ ! -f "$top/005_openumi/target/classpath.txt" ]; then
        (cd "$top" && mvn -q -B package -DskipTests dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/classpath.txt)
        break
    fi
done

mkdir -p "$run"/{lib,plugins,layers,domainLib,CSTK} "$run/prefs/system/.systemPrefs" "$run/prefs/user"
cp -u "$top/001_AppInfo/target/appinfo-1.0-SNAPSHOT.jar" "$run/lib/"
# The stand-in vehicle toolkit
cp -u "$top/stubs/cstk/target/cstk-stub-1.0-SNAPSHOT.jar" "$run/CSTK/"
# JInput's native library for this machine, where its natives artifact ships one (x86-64 Linux)
if [ "$(uname -m)" = x86_64 ]; then
    natives=$(tr ':' '\n' < "$top/005_openumi/target/classpath.txt" | grep natives-all)
    mkdir -p "$run/lib/JInput/native"
    (cd "$run/lib/JInput/native" && jar xf "$natives" libjinput-linux64.so)
fi
# module folder : run folder its jar goes to
for m in 002_Pin:layers 003_openstreetmap:layers 006_HUD:layers 007_UnitPreferenceMenu:plugins; do
    jar=$(ls "$top/${m%%:*}"/target/*-1.0-SNAPSHOT.jar 2>/dev/null || true)
    [ -n "$jar" ] || continue
    cp -u "$jar" "$run/${m##*:}/"
    # Data files the module reads from the working directory
    [ -d "$top/${m%%:*}/src/main/dist" ] && cp -ru "$top/${m%%:*}/src/main/dist/." "$run/"
    # The libraries it uses that the program does not bring go to domainLib/, loaded before it
    for lib in $(tr ':' '\n' < "$top/${m%%:*}/target/classpath.txt"); do
        grep -qF "$lib" "$top/005_openumi/target/classpath.txt" || cp -u "$lib" "$run/domainLib/"
    done
done

# The stand-in tile server on loopback; the map tiles layer's TileServerURL setting points at it
rm -f "$run/tileserver.url"
java -Djava.awt.headless=true -cp "$top/stubs/tileserver/target/tileserver-stub-1.0-SNAPSHOT.jar" \
    stubs.tileserver.TileServer 0 "$run/tileserver.url" > "$run/tileserver.log" 2>&1 &
tileserver=$!
trap 'kill $tileserver 2>/dev/null || true' EXIT
for _ in $(seq 50); do [ -s "$run/tileserver.url" ] && break; sleep 0.1; done
osm="$run/prefs/system/.systemPrefs/com/prilezo/openumi/layers/openstreetmap"
mkdir -p "$osm"
cat > "$osm/prefs.xml" <<XML
<?xml version="1.0" encoding="UTF-8" standalone="no"?>
<!DOCTYPE map SYSTEM "http://java.sun.com/dtd/preferences.dtd">
<map MAP_XML_VERSION="1.0">
  <entry key="TileServerURL" value="$(cat "$run/tileserver.url")"/>
</map>
XML

cp_path="$top/005_openumi/target/openumi-1.0-SNAPSHOT.jar:$(cat "$top/005_openumi/target/classpath.txt"):/usr/share/java/flexdock.jar"
# The stand-in joystick, a JInput controller environment
cp_path="$cp_path:$top/stubs/joystick/target/joystick-stub-1.0-SNAPSHOT.jar"
# The stand-in printer, a javax.print service that writes each print job to printed-N.ps here
cp_path="$cp_path:$top/stubs/printer/target/printer-stub-1.0-SNAPSHOT.jar"
cd "$run"
java -Djava.util.prefs.systemRoot="$run/prefs/system" -Djava.util.prefs.userRoot="$run/prefs/user" \
    -Djinput.plugins=stubs.joystick.SimulatedJoystickEnvironment -cp "$cp_path" "$main" "$@"
