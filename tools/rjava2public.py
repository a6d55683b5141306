#!/usr/bin/env python3
"""rjava2public: turn hand-kept R.java files into res/values/public.xml, so that aapt gives
every resource exactly the id the R.java files name.

  rjava2public.py --out DIR/values --res RESDIR [--res RESDIR ...] R.java [R.java ...]

- Reads `public static [final] int NAME = NUMBER;` inside `class TYPE {` blocks (styleable
  arrays and indices are not resources and are skipped).
- All R.java files share one resource table, so the same TYPE/NAME must carry the same id
  in every file (an error otherwise), and no two names may share one id.
- R field names have '.' turned into '_'; the real resource name is looked up in the given
  res dirs (app and library res). Every id gets an <item type="id"> (aapt1 wants public ids declared in values).
- Writes DIR/public.xml and DIR/rjava_ids.xml.
"""
import argparse
import os
import re
import sys
import xml.etree.ElementTree as ET
from collections import defaultdict

FILE_TYPES = {"anim", "animator", "color", "drawable", "font", "interpolator", "layout", "menu",
              "mipmap", "navigation", "raw", "transition", "xml"}
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def parse_rjava(path):
    out = []
    cls = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"\bclass\s+(\w+)\s*\{", line)
        if m and m.group(1) != "R":
            cls = m.group(1)
            continue
        m = re.search(r"public\s+static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+)\s*;", line)
        if m and cls and cls != "styleable":
            out.append((cls, m.group(1), int(m.group(2), 0)))
    return out


def defined_names(res_dirs):
    names = defaultdict(set)
    for rd in res_dirs:
        if not os.path.isdir(rd):
            continue
        for sub in os.listdir(rd):
            d = os.path.join(rd, sub)
            if not os.path.isdir(d):
                continue
            rtype = sub.split("-")[0]
            for fn in os.listdir(d):
                p = os.path.join(d, fn)
                if rtype in FILE_TYPES:
                    names[rtype].add(fn.split(".")[0])
                if fn.endswith(".xml"):
                    try:
                        root = ET.parse(p).getroot()
                    except ET.ParseError:
                        continue
                    for el in root.iter():
                        for v in el.attrib.values():
                            for idn in re.findall(r"@\+id/([\w.]+)", v):
                                names["id"].add(idn)
                    if rtype == "values":
                        for el in root.iter():
                            n = el.get("name")
                            if not n:
                                continue
                            tag = el.tag
                            if tag == "item" and el.get("type"):
                                names[el.get("type")].add(n)
                            elif tag in ("string-array", "integer-array", "array"):
                                names["array"].add(n)
                            elif tag == "declare-styleable":
                                pass
                            elif tag in ("string", "color", "dimen", "bool", "integer", "style", "attr",
                                         "plurals", "fraction", "drawable", "id"):
                                if tag == "attr" and n.startswith("android:"):
                                    continue
                                names[tag].add(n)
    return names


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--out", required=True)
    ap.add_argument("--res", action="append", default=[])
    ap.add_argument("--aapt1-swap", help="write here the type swap that arsc_retype.py undoes; "
                    "public.xml then gets attr at type 0x01, as aapt1 demands")
    ap.add_argument("rjava", nargs="+")
    a = ap.parse_args()

    by_key = {}
    by_id = {}
    errors = []
    for f in a.rjava:
        for rtype, field, rid in parse_rjava(f):
            k = (rtype, field)
            if k in by_key and by_key[k][0] != rid:
                errors.append(f"{rtype}/{field}: 0x{by_key[k][0]:08x} in {by_key[k][1]} but 0x{rid:08x} in {f}")
                continue
            by_key[k] = (rid, f)
            if rid in by_id and by_id[rid] != k:
                errors.append(f"0x{rid:08x} is both {by_id[rid]} and {k}")
            by_id[rid] = k

    names = defined_names(a.res)
    public, extra_ids, missing = [], [], []
    for (rtype, field), (rid, f) in sorted(by_key.items(), key=lambda kv: kv[1][0]):
        cands = [n for n in names.get(rtype, ()) if n.replace(".", "_") == field]
        if rtype == "id":   # aapt1 wants every public id declared in values, @+id is not enough
            name = cands[0] if len(cands) == 1 else field
            extra_ids.append(name)
        elif len(cands) == 1:
            name = cands[0]
        elif len(cands) > 1:
            errors.append(f"{rtype}/{field}: ambiguous, res defines {sorted(cands)}")
            continue
        else:
            missing.append(f"{rtype}/{field}")
            continue
        public.append((rtype, name, rid))

    # ids of one type must share the type byte; aapt also wants one package byte
    tbytes = defaultdict(set)
    for rtype, _, rid in public:
        tbytes[rtype].add(rid >> 16)
    for rtype, tb in tbytes.items():
        if len(tb) > 1:
            errors.append(f"type {rtype} uses several type ids: {[hex(x) for x in sorted(tb)]}")

    if errors:
        print("rjava2public: " + "\nrjava2public: ".join(errors), file=sys.stderr)
        sys.exit(1)
    swap = (1, 1)
    if a.aapt1_swap:
        attr_t = next((rid >> 16 for (rtype, _), (rid, _) in by_key.items() if rtype == "attr"), 0x7f01) & 0xFF
        swap = (1, attr_t)
        with open(a.aapt1_swap, "w") as o:
            o.write(f"{swap[0]:02x} {swap[1]:02x}\n")

    def aapt_id(rid):
        t = (rid >> 16) & 0xFF
        t = swap[1] if t == swap[0] else swap[0] if t == swap[1] else t
        return (rid & 0xFF00FFFF) | (t << 16)

    public = [(t, n, aapt_id(r)) for t, n, r in public]
    os.makedirs(a.out, exist_ok=True)
    with open(os.path.join(a.out, "public.xml"), "w") as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by tools/rjava2public.py -->\n<resources>\n')
        for rtype, name, rid in public:
            o.write(f'    <public type="{rtype}" name="{name}" id="0x{rid:08x}" />\n')
        o.write("</resources>\n")
    with open(os.path.join(a.out, "rjava_ids.xml"), "w") as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in extra_ids:
            o.write(f'    <item type="id" name="{n}" />\n')
        o.write("</resources>\n")
    if missing:
        with open(os.path.join(a.out, "..", "..", "rjava_missing.txt"), "w") as o:
            o.write("\n".join(missing) + "\n")
    print(f"rjava2public: {len(missing)} R.java names with no resource yet (target/aapt/rjava_missing.txt)")
    print(f"rjava2public: {len(public)} public ids, type swap {swap[0]:02x}<->{swap[1]:02x} for aapt1")


if __name__ == "__main__":
    main()
