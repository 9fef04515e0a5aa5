#!/bin/sh
# Stand-in for the remote Tomcat's bin/startup.sh, which DeployTools runs over SSH after an
# upload (the real Tomcat is not part of this project; .ci/run copies this file to
# /data/beta/apache-tomcat-6.0.37/bin/). Marks the server started and lists in logs/catalina.out
# the files of each web application that the server would load.
cd "$(dirname "$0")/.." || exit 1
mkdir -p logs
{ echo "started $(date '+%F %T')"; find webapps -type f | sort; } >> logs/catalina.out
touch logs/running
