#!/usr/bin/env python3
"""The part of an Android build that Maven has no plugin for, run in generate-sources.

1. Each AAR in target/aars (copied there by maven-dependency-plugin) gives its classes.jar and
   libs/*.jar to target/classes, so javac and the tests see them on the class path.
2. Debian's aapt links src/main/res with the AARs' res (rewritten into aapt1's dialect) against
   the framework apk: R.java for the app and each library package, and target/resources.ap_.
3. com/android/tools/test_config.properties tells Robolectric where the manifest and resources are.
Usage: android.py TARGET_DIR
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
app_assets = os.path.join(base, "src", "main", "assets")


def extract_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<attr\s+name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item type="dimen" name="\1">\2</item>', text)
    return text


def rewrite_res(src, dst, macros):
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                for key, value in macros.items():
                    text = text.replace("@macro/" + key, value)
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    text = text.replace("@id/", "@+id/").replace("@+id/android:", "@android:id/")
                    text = text.replace("@+android:id/", "@android:id/")
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(path, out)


def unpack_aars():
    stamp = os.path.join(target, "aars.done")
    packages = []
    if os.path.exists(stamp):
        return open(stamp).read().split()
    shutil.rmtree(aar_res, ignore_errors=True)
    for aar in sorted(os.listdir(aars)):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            names = z.namelist()
            for name in names:
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    extract_jar(z.read(name))
            if "R.txt" not in names or not z.read("R.txt").strip():
                continue
            package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
            packages.append(package)
            tmp = os.path.join(target, "aar-tmp")
            shutil.rmtree(tmp, ignore_errors=True)
            z.extractall(tmp, [n for n in names if n.startswith("res/")])
        src = os.path.join(tmp, "res")
        if not os.path.isdir(src):
            continue
        macros = {}
        for folder in os.listdir(src):
            if folder.startswith("values"):
                for name in os.listdir(os.path.join(src, folder)):
                    text = open(os.path.join(src, folder, name), encoding="utf-8").read()
                    for key, value in re.findall(r"<macro\s+name=\"([^\"]+)\">([^<]*)</macro>", text):
                        macros[key] = value
        rewrite_res(src, os.path.join(aar_res, aar[:-4], "res"), macros)
        shutil.rmtree(tmp, ignore_errors=True)
    open(stamp, "w").write(" ".join(packages))
    return packages


def link(packages):
    os.makedirs(gen, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
               "-S", app_res]
    for lib in sorted(os.listdir(aar_res)):
        command += ["-S", os.path.join(aar_res, lib, "res")]
    if os.path.isdir(app_assets):
        command += ["-A", app_assets]
    extra = sorted(set(packages) - {"com.welnetra"})
    if extra:
        command += ["--extra-packages", ":".join(extra)]
    subprocess.run(command, check=True)
    # aapt1 doesn't know android:lStar (dropped above); androidx.core's classes still read its styleable index,
    # which falls back to the library's own lStar attribute: give the field that index.
    for folder, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) +
                                    "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
                open(path, "w", encoding="utf-8").write(text)


def robolectric_config():
    config = os.path.join(classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % (app_assets if os.path.isdir(app_assets) else ""))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=com.welnetra\n")


packages = unpack_aars()
link(packages)
robolectric_config()
