#!/usr/bin/env python3
"""Copies library res folders into a form that Debian's aapt v1 accepts.

usage: filter_res.py FRAMEWORK_APK OUT_DIR LIB/res...   (each copied to OUT_DIR/<LIB folder name>)
Rewrites: <macro> definitions inlined; <id name=X/> as <item type="id">; no format= on android:
attrs inside declare-styleable; @id/ as @+id/ outside values; percent dimens as items; android:
attributes and @android: references that the framework APK lacks are dropped or replaced."""
import os, re, subprocess, sys

fw, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
known = set()
for line in subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout.splitlines():
    m = re.search(r"spec resource 0x\w+ android:(\w+)/(\S+):", line)
    if m:
        known.add((m.group(1), m.group(2)))
attrs = {n for t, n in known if t == "attr"}
PLACEHOLDER = {"color": "#FF808080", "dimen": "0dp"}

files = []
for lib in libs:
    name = os.path.basename(os.path.dirname(os.path.normpath(lib)))
    for root, _, names in os.walk(lib):
        for n in names:
            src = os.path.join(root, n)
            files.append((src, os.path.join(out, name, os.path.relpath(src, lib))))

macros = {}
for src, _ in files:
    if src.endswith(".xml") and "/values" in src:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(src, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()

def inline(text):
    for _ in range(10):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

def fix_ref(m):
    kind, name = m.group(1), m.group(2)
    if (kind, name) in known:
        return m.group(0)
    return PLACEHOLDER.get(kind, m.group(0))

def fix_android_attr(m):
    return m.group(0) if m.group(1) in attrs else ""

def fix_styleable_attr(m):
    return re.sub(r'\s+format="[^"]*"', "", m.group(0)) if m.group(1) in attrs else ""

for src, dst in files:
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    if not src.endswith(".xml"):
        with open(src, "rb") as f, open(dst, "wb") as g:
            g.write(f.read())
        continue
    t = open(src, encoding="utf-8").read()
    values = "/values" in src
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
    t = inline(t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'@android:(\w+)/([\w.]+)', fix_ref, t)
    if values:
        t = re.sub(r'\s*<attr\b[^>]*name="android:(\w+)"[^>]*/>', fix_styleable_attr, t)
        t = re.sub(r'\s*<item name="android:(\w+)"\s*>[^<]*</item>', fix_android_attr, t)
        t = re.sub(r'\s*<item name="android:(\w+)"\s*/>', fix_android_attr, t)
    else:
        t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'\s+android:(\w+)="[^"]*"', fix_android_attr, t)
    with open(dst, "w", encoding="utf-8") as g:
        g.write(t)
