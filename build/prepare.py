#!/usr/bin/env python3
"""Build step run by Maven before compiling: unpacks the library AARs and runs aapt.

1. Unpacks each AAR in target/aars: its classes go into target/classes (where both the compiler and the
   tests find them), its res into target/aar-res with the rewrites that Debian's aapt1 needs.
2. Runs aapt once over the app's res and assets and every library's res: R.java for each package goes to
   target/generated-sources/r, the resource package to target/resources.ap_.
3. Writes the test configuration through which Robolectric finds the resources, manifest and assets.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
package = "com.solsalin.sensowash"


def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)

    def styleable(match):
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", match.group(0))
        return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def unpack_library(aar, res_out):
    with zipfile.ZipFile(aar) as archive:
        macros = {}
        for entry in archive.namelist():
            if entry.startswith("res/values") and entry.endswith(".xml"):
                text = archive.read(entry).decode("utf-8")
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
        manifest = archive.read("AndroidManifest.xml").decode("utf-8")
        library_package = re.search(r'package="([^"]+)"', manifest).group(1)
        for entry in archive.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar_path = os.path.join(target, "aar-jars", os.path.basename(aar) + "-" + os.path.basename(entry))
                os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                with open(jar_path, "wb") as f:
                    f.write(archive.read(entry))
                with zipfile.ZipFile(jar_path) as jar:
                    members = [m for m in jar.namelist() if not m.startswith("META-INF/")
                               or m.endswith(".kotlin_module") or m.startswith("META-INF/services/")]
                    jar.extractall(os.path.join(target, "classes"), members)
            elif entry.startswith("res/") and not entry.endswith("/"):
                qualifier = entry.split("/")[1]
                if re.search(r"-v3\d\b", qualifier):
                    continue
                data = archive.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    if qualifier.startswith("values"):
                        text = rewrite_values(text)
                    elif qualifier.startswith("layout"):
                        text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
                    data = text.encode("utf-8")
                path = os.path.join(res_out, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
    return library_package


def run_aapt():
    shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        res_out = os.path.join(target, "aar-res", os.path.basename(aar)[:-4])
        library_package = unpack_library(aar, res_out)
        if library_package not in packages and library_package != package:
            packages.append(library_package)
        if os.path.isdir(os.path.join(res_out, "res")):
            res_dirs.append(os.path.join(res_out, "res"))
    generated = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(root, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", generated,
                "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)


def write_test_config():
    folder = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(root, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % package)


if __name__ == "__main__":
    run_aapt()
    write_test_config()
