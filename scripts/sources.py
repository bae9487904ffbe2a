#!/usr/bin/env python3
"""Links the sources in the build into one folder (what kotlinc and javac compile):
src/main/java and stubs/src/main/java, less the pom's exclusion list, plus what
the pom's build.include asks to include anyway. Globs: "*" stays within a folder, "**" crosses folders.
usage: sources.py out-dir exclude-globs include-globs root..."""
import os, re, sys

out, exclude, include, roots = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]


def pattern(text):
    globs = [g.strip() for g in text.splitlines() if g.strip() and not g.strip().startswith('<!--')]
    if not globs:
        return None
    part = lambda g: ''.join('.*' if t == '**' else '[^/]*' if t == '*' else re.escape(t)
                             for t in re.split(r'(\*\*|\*)', g))
    return re.compile('^(' + '|'.join(map(part, globs)) + ')$')


excluded, included = pattern(exclude), pattern(include)
for root in roots:
    for folder, _, files in os.walk(root):
        for name in files:
            if not name.endswith(('.kt', '.java')):
                continue
            rel = os.path.relpath(os.path.join(folder, name), root)
            if excluded and excluded.match(rel) and not (included and included.match(rel)):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(folder, name), os.path.join(out, rel))
