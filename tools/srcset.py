#!/usr/bin/env python3
"""srcset: the sources that the build compiles, as a tree of symbolic links.

  srcset.py OUT_DIR LIST_FILE SRC_ROOT [SRC_ROOT ...]

Links every file under each SRC_ROOT into OUT_DIR (same relative path), except the
paths that LIST_FILE names: one path a line, relative to a SRC_ROOT, a folder (all
below it) or a file; '#' starts a comment. That list is the one list of what is not
compiled yet (see README). A folder left out keeps its R.java (the resource ids that
tools/res.sh pins) unless that file is named itself. OUT_DIR is made anew each run.
"""
import os
import shutil
import sys


def main():
    out, listing, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
    left_out = set()
    for line in open(listing, encoding="utf-8"):
        line = line.split("#")[0].strip().strip("/")
        if line:
            left_out.add(line)
    shutil.rmtree(out, ignore_errors=True)
    n = skipped = 0
    for root in roots:
        root = os.path.abspath(root)
        for d, dirs, files in os.walk(root):
            rel_d = os.path.relpath(d, root)
            rel_d = "" if rel_d == "." else rel_d
            out_here = any(rel_d == p or rel_d.startswith(p + "/") for p in left_out)
            for f in files:
                rel = os.path.join(rel_d, f)
                if rel in left_out or (out_here and f != "R.java") or not f.endswith((".kt", ".java")):
                    skipped += 1
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, f), dest)
                n += 1
    print(f"srcset: {n} source files in the build, {len(left_out)} paths left out ({listing})")


if __name__ == "__main__":
    main()
