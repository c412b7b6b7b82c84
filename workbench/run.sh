#!/bin/bash
# Starts the Eclipse IDE workbench from Debian 12's bundles with the events view bundle and the
# stand-ins of stubs/ (built by "mvn package" when missing), on $DISPLAY or else under Xvfb.
#   workbench/run.sh [start]  workspace target/workbench/workspace, with the project "example"
#                             holding the page index.html (workbench/example)
#   workbench/run.sh test     adds the test fragment, which runs the tests inside the workbench on a
#                             fresh workspace and closes it; exits non-zero when a test fails
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(dirname "$HERE")
MODE=${1:-start}
OUT=$ROOT/target/workbench
BUNDLES=$ROOT/target/bundles
[ -f "$BUNDLES/com.ibm.etools.qev_1.0.0.jar" ] || (cd "$ROOT" && mvn -B -q -DskipTests package)
[ -d "$OUT/wrap" ] || python3 "$HERE/mkwrap.py" "$OUT/wrap" > /dev/null

# config.ini: every Debian bundle, the few that mkwrap.py makes, this project's bundles
J=/usr/share/java
list=""
for f in /usr/lib/eclipse/plugins/*.jar $J/icu4j-60.2.jar $J/atinject-jsr330-api-1.0.jar \
    $J/geronimo-annotation-1.3-spec.jar $J/xml-apis-ext-1.4.01.jar $J/org.apache.felix.scr.jar \
    $J/jna-5.13.0.jar $J/jna-platform-5.13.0.jar $J/batik-css.jar $J/batik-util.jar $J/batik-i18n.jar \
    $J/batik-gui-util.jar $J/commons-jxpath.jar $J/commons-logging-1.2.jar $J/xercesImpl-2.12.0.jar \
    $J/xml-resolver-1.2.jar $J/xz-1.9.jar $J/servlet-api.jar "$OUT"/wrap/*.jar \
    "$BUNDLES/com.ibm.etools.qev_1.0.0.jar" "$BUNDLES/stubs.webedit_1.0.0.jar"; do
  n=$(basename "$f")
  case $n in org.eclipse.osgi_*|org.eclipse.equinox.launcher_*|org.eclipse.equinox.console_*) continue;; esac
  lvl=""
  case $n in
    org.eclipse.equinox.common_*|org.apache.felix.scr.jar|org.eclipse.equinox.event_*) lvl="@2:start";;
    org.eclipse.core.runtime_*) lvl="@start";;
  esac
  list="$list,reference:file:$(readlink -f "$f")$lvl"
done
if [ "$MODE" = test ]; then
  list="$list,reference:file:$BUNDLES/com.ibm.etools.qev.tests_1.0.0.jar"
  rm -rf "$OUT/test"
fi
mkdir -p "$OUT/$MODE/config"
cat > "$OUT/$MODE/config/config.ini" <<EOI
osgi.bundles=${list#,}
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
eclipse.ignoreApp=false
osgi.noShutdown=false
EOI

LAUNCHER=$(ls /usr/lib/eclipse/plugins/org.eclipse.equinox.launcher_*.jar | head -1)
run() {
  if [ -n "$DISPLAY" ] && [ "$MODE" != test ]; then "$@"
  else xvfb-run -a -s "-screen 0 1400x900x24" "$@"; fi
}
if [ "$MODE" = test ]; then
  RESULTS=$OUT/test/results.txt
  run timeout 1800 java -Xmx1g -Dosgi.console.enable.builtin=false -Dqev.test.results="$RESULTS" \
    -jar "$LAUNCHER" -install /usr/lib/eclipse -configuration "$OUT/test/config" -data "$OUT/test/workspace" \
    -consoleLog -nosplash || true
  [ -f "$RESULTS" ] || { echo "no test results: the workbench did not run the tests"; exit 1; }
  tail -1 "$RESULTS" | grep -q " 0 failed$"
else
  mkdir -p "$OUT/workspace/example"
  cp -n "$HERE/example/index.html" "$OUT/workspace/example/"
  run java -Xmx1g -Dosgi.console.enable.builtin=false -Dstubs.example=example \
    -jar "$LAUNCHER" -install /usr/lib/eclipse -configuration "$OUT/start/config" -data "$OUT/workspace" \
    -consoleLog -nosplash
fi
