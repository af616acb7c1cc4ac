#!/bin/sh
# unpacks the assets/ folder of each AAR in <build dir>/aar into <build dir>/assets (for aapt -A)
t=${1:-target}
mkdir -p "$t/assets"
for a in "$t"/aar/*.aar; do
  [ -f "$a" ] || continue
  (cd "$t" && unzip -o -q "$a" 'assets/*' 2>/dev/null) || true
done
