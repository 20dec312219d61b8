#!/usr/bin/env bash
# Builds the plug-in and the connector stand-in, assembles the Eclipse IDE workbench from the
# Maven Central bundles (runtime/pom.xml) into runtime/target/eclipse, and starts it on $DISPLAY.
# Options: -clean is passed on to Eclipse. The Telnet menu offers BOARD_ADDRESS (default
# 127.0.0.1:2323, the board stand-in's port).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B install -DskipTests
jars=runtime/target/jars
eclipse=runtime/target/eclipse
plugins=$eclipse/plugins
rm -rf "$plugins" && mkdir -p "$plugins" "$eclipse/configuration" "$eclipse/wrap"
bnd=$(ls $jars/biz.aQute.bnd-*.jar)
for jar in $jars/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    biz.aQute.bnd-*|animal-sniffer-*|commons-logging-*) ;;
    batik-*|xmlgraphics-commons-*|xml-apis-ext-*|commons-jxpath-*) cp "$jar" "$eclipse/wrap/" ;;
    *) cp "$jar" "$plugins/" ;;
  esac
done
cp runtime/wrap/*.bnd "$eclipse/wrap/"
for bndfile in "$eclipse"/wrap/*.bnd; do
  (cd "$eclipse/wrap" && java -jar "$OLDPWD/$bnd" do -o "$OLDPWD/$plugins/$(basename "$bndfile" .bnd).jar" "$(basename "$bndfile")" >/dev/null)
done
{
  printf 'osgi.bundles='
  for jar in "$plugins"/*.jar; do
    name=$(basename "$jar")
    case "$name" in
      org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
      org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) printf '%s@2:start,' "$name" ;;
      org.eclipse.core.runtime-*) printf '%s@4:start,' "$name" ;;
      *) printf '%s,' "$name" ;;
    esac
  done | sed 's/,$//'
  printf '\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\neclipse.ignoreApp=false\nosgi.checkConfiguration=true\n'
} > "$eclipse/configuration/config.ini"
exec java -Dconnector.telnet.address="${BOARD_ADDRESS:-127.0.0.1:2323}" \
  -Dosgi.framework="file:$PWD/$(ls $plugins/org.eclipse.osgi-*.jar)" \
  -jar "$(ls $plugins/org.eclipse.equinox.launcher-*.jar)" \
  -install "$PWD/$eclipse" -configuration "$PWD/$eclipse/configuration" \
  -data "${WORKSPACE:-$HOME/.board-debugger-workspace}" -consoleLog "$@"
