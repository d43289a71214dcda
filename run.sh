#!/usr/bin/env bash
# Builds what is missing, lays out the run folder ./run and starts the program there.
#   ./run.sh          starts com.sollebex.openumi.Main
#   ./run.sh CLASS    starts another main class the same way, e.g. com.sollebex.openumi.gui.PluginManagerGUI
set -euo pipefail
top="$(cd "$(dirname "$0")" && pwd)"
run="${OPENUMI_RUN_DIR:-$top/run}"
main="${1:-com.sollebex.openumi.Main}"
[ $# -gt 0 ] && shift

jars=(005_openumi/target/openumi-1.0-SNAPSHOT.jar 001_AppInfo/target/appinfo-1.0-SNAPSHOT.jar)
for jar in "${jars[@]}"; do
    if [ ! -f "$top/$jar" ] || [ ! -f "$top/005_openumi/target/classpath.txt" ]; then
        (cd "$top" && mvn -q -B package -DskipTests dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/classpath.txt)
        break
    fi
done

mkdir -p "$run"/{lib,plugins,layers,domainLib,CSTK} "$run/prefs/system/.systemPrefs" "$run/prefs/user"
cp "$top/001_AppInfo/target/appinfo-1.0-SNAPSHOT.jar" "$run/lib/"
# module folder : run folder its jar goes to
for m in 002_Pin:layers 003_openstreetmap:layers 006_HUD:layers 007_UnitPreferenceMenu:plugins; do
    jar=$(ls "$top/${m%%:*}"/target/*-1.0-SNAPSHOT.jar 2>/dev/null || true)
    [ -n "$jar" ] || continue
    cp "$jar" "$run/${m##*:}/"
    # Data files the module reads from the working directory
    [ -d "$top/${m%%:*}/src/main/dist" ] && cp -r "$top/${m%%:*}/src/main/dist/." "$run/"
    # The libraries it uses that the program does not bring go to domainLib/, loaded before it
    for lib in $(tr ':' '\n' < "$top/${m%%:*}/target/classpath.txt"); do
        grep -qF "$lib" "$top/005_openumi/target/classpath.txt" || cp "$lib" "$run/domainLib/"
    done
done

cp_path="$top/005_openumi/target/openumi-1.0-SNAPSHOT.jar:$(cat "$top/005_openumi/target/classpath.txt"):/usr/share/java/flexdock.jar"
cd "$run"
exec java -Djava.util.prefs.systemRoot="$run/prefs/system" -Djava.util.prefs.userRoot="$run/prefs/user" \
    -cp "$cp_path" "$main" "$@"
