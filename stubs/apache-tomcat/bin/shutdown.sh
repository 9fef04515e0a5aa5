#!/bin/sh
# Stand-in for the remote Tomcat's bin/shutdown.sh, which DeployTools runs over SSH before an
# upload (the real Tomcat is not part of this project; .ci/run copies this file to
# /data/beta/apache-tomcat-6.0.37/bin/). Marks the server stopped in logs/catalina.out.
cd "$(dirname "$0")/.." || exit 1
mkdir -p logs
echo "stopped $(date '+%F %T')" >> logs/catalina.out
rm -f logs/running
