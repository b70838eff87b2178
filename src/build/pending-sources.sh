#!/usr/bin/env bash
# Copies src/main/java into target/src-main without the files listed in src/build/pending.txt
# (sources that do not compile yet); the build compiles that copy.
set -euo pipefail
BASEDIR=$1; TARGET=$2
rm -rf "$TARGET/src-main"; mkdir -p "$TARGET/src-main"
cp -r "$BASEDIR/src/main/java/." "$TARGET/src-main/"
while read -r f; do
  [ -n "$f" ] && rm -f "$TARGET/src-main/$f"
done < "$BASEDIR/src/build/pending.txt"
