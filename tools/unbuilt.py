#!/usr/bin/env python3
"""Prints the files of src/main/java that pom.xml does not compile, grouped by folder (for the README)."""
import os, re
pom = open("pom.xml").read()
built = set(re.findall(r"\$\{src\}/([^<]+)</sourceDir>", pom))
groups = {}
for root, _, names in os.walk("src/main/java"):
    for n in sorted(names):
        p = os.path.relpath(os.path.join(root, n), "src/main/java")
        if p not in built and not any(p.startswith(b.rstrip("/") + "/") for b in built) and p != "com/drasara/commons/R.java":
            groups.setdefault(os.path.dirname(p), []).append(n)
for d in sorted(groups):
    print(f"- `{d}/`: " + ", ".join(groups[d]))
