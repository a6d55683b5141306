#!/usr/bin/env python3
"""aapt1_sanitize: copy an AAR's res/ so that Debian's aapt (v1, Android 10 framework) takes it.

  aapt1_sanitize.py FRAMEWORK_APK OUT_ROOT AAR_DIR...   (AAR_DIR/res -> OUT_ROOT/<AAR_DIR name>)

AARs are built for aapt2 and newer frameworks. This rewrites, in the copy only:
- <id name="x"/> (aapt2 syntax)                  -> <item type="id" name="x"/>
- <macro>, <overlayable>, <staging-public-group>  -> dropped
- references to android: attrs/resources that the API 29 framework-res.apk lacks
  (android:lStar, @android:color/system_*, ...)  -> the attribute / <item> / <attr> is dropped
- resource dirs qualified -v30 and above (they mostly reference such newer framework
  resources)                                      -> dropped
- @macro/x references                             -> the macro's value
- <attr format=".." name="android:x"/> in a styleable -> the format is dropped (aapt1 takes it as a redefinition)
- <dimen>30%</dimen>                              -> <item type="dimen" format="fraction">
- @id/x in layouts and other files (ids that the same file defines later) -> @+id/x
Prints what it dropped, summarised.
"""
import os
import re
import shutil
import subprocess
import sys
from collections import Counter

ANDROID_NS = "http://schemas.android.com/apk/res/android"
_fw_cache = {}


def framework_names(apk):
    if apk in _fw_cache:
        return _fw_cache[apk]
    out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\S+): flags=0x([0-9a-f]+)", out):
        if int(m.group(3), 16) & 0x40000000:  # public
            names.add((m.group(1), m.group(2)))
    _fw_cache[apk] = names
    return names


def api_level(dirname):
    m = re.search(r"-v(\d+)(?:-|$)", dirname)
    return int(m.group(1)) if m else 0


def main():
    apk, out_root = sys.argv[1:3]
    for aar_dir in sys.argv[3:]:
        sanitize(apk, os.path.join(aar_dir, "res"), os.path.join(out_root, os.path.basename(aar_dir.rstrip("/"))))


def sanitize(apk, src, out):
    fw = framework_names(apk)
    fw_attrs = {n for t, n in fw if t == "attr"}
    dropped = Counter()
    if os.path.exists(out):
        shutil.rmtree(out)
    os.makedirs(out)

    def ref_ok(m):
        t, n = m.group(1), m.group(2)
        return (t, n) in fw

    macros = {}
    for sub in os.listdir(src):
        if sub.startswith("values") and os.path.isdir(os.path.join(src, sub)):
            for fn in os.listdir(os.path.join(src, sub)):
                if fn.endswith(".xml"):
                    body = open(os.path.join(src, sub, fn), encoding="utf-8").read()
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", body, flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()

    def macro_value(m):
        v = macros.get(m.group(1), "@null")
        for _ in range(10):
            mm = re.fullmatch(r"@macro/([\w.]+)", v)
            if not mm:
                break
            v = macros.get(mm.group(1), "@null")
        dropped["@macro ref"] += 1
        return v

    for sub in sorted(os.listdir(src)):
        sd = os.path.join(src, sub)
        if not os.path.isdir(sd):
            continue
        if api_level(sub) >= 30:
            dropped[f"dir {sub}"] += 1
            continue
        od = os.path.join(out, sub)
        os.makedirs(od, exist_ok=True)
        for fn in os.listdir(sd):
            sp, op = os.path.join(sd, fn), os.path.join(od, fn)
            if not fn.endswith(".xml"):
                shutil.copyfile(sp, op)
                continue
            text = open(sp, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", macro_value, text)
            text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([-\d.]+%p?)</dimen>",
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r"(<attr\s+)format=\"[^\"]*\"\s+(name=\"android:)", r"\1\2", text)
            if not sub.startswith("values"):
                text = text.replace('"@id/', '"@+id/')
            # aapt2-only tags
            text, k = re.subn(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            text, k2 = re.subn(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
            for tag in ("macro", "overlayable", "staging-public-group", "staging-public-group-final"):
                text, k = re.subn(rf"<{tag}\b.*?(/>|</{tag}>)", "", text, flags=re.S)
                if k:
                    dropped[f"<{tag}>"] += k
            # <attr name="android:X"/> and <item name="android:X"> unknown to the framework
            def attr_decl(m):
                if m.group(1) in fw_attrs:
                    return m.group(0)
                dropped[f"android:{m.group(1)}"] += 1
                return ""
            text = re.sub(r"<attr\s+name=\"android:(\w+)\"\s*/>", attr_decl, text)
            text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*>.*?</item>", attr_decl, text, flags=re.S)
            text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*/>", attr_decl, text)
            # android:X="..." attributes on elements (layouts, color state lists, drawables)
            def xml_attr(m):
                if m.group(1) in fw_attrs:
                    return m.group(0)
                dropped[f"android:{m.group(1)}"] += 1
                return ""
            text = re.sub(r"\sandroid:(\w+)=\"[^\"]*\"", xml_attr, text)
            # items whose value references a framework resource that is not there
            def item_ref(m):
                body = m.group(0)
                for r in re.finditer(r"@android:(\w+)/([\w.]+)", body):
                    if (r.group(1), r.group(2)) not in fw:
                        dropped[f"@android:{r.group(1)}/{r.group(2)}"] += 1
                        return ""
                return body
            text = re.sub(r"<item\b[^>]*>[^<]*</item>", item_ref, text)
            with open(op, "w", encoding="utf-8") as f:
                f.write(text)
    if dropped:
        print(f"aapt1_sanitize {os.path.basename(os.path.dirname(src.rstrip('/')))}: dropped "
              + ", ".join(f"{k} x{v}" for k, v in sorted(dropped.items())))


if __name__ == "__main__":
    main()
