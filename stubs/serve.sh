#!/bin/sh
# Stand-in for the race data server: serves stubs/data (<sport>.json, standings/<sport>.json,
# summary/<raceType>/<year>/<raceId>.json) over HTTP on localhost.
# Usage: stubs/serve.sh [PORT]; prints the base URL to give the app as -Dnextgp.base_url=<URL>.
PORT="${1:-8765}"
DIR="$(cd "$(dirname "$0")" && pwd)/data"
echo "http://127.0.0.1:$PORT/"
exec python3 -m http.server --bind 127.0.0.1 "$PORT" --directory "$DIR"
