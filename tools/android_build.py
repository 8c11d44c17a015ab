#!/usr/bin/env python3
"""The project's Android build step, run by Maven at generate-sources.

- Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
  libs/*.jar go into target/classes (test AARs into target/test-classes), its res/ is copied for
  aapt with the few mechanical changes that Debian's aapt v1 needs, its assets/ are merged.
- Runs aapt once over src/main/res and every AAR's res/, against Debian's framework-res.apk (API 29),
  writing R.java for the app and every library package, and the resource table Robolectric reads.
- Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
PACKAGE = 'com.galnolin.topup'
MAX_API = 29


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r' android:attr/(\w+):', out))


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = os.path.join(TARGET, 'tmp.jar')
                with open(jar, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith('.class') or not (entry.endswith('/') or entry.startswith('META-INF/')):
                            j.extract(entry, dest)
                os.remove(jar)


def fix_values(text, attrs, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = a.group(1) or a.group(2)
            if name in seen:
                return ''
            seen.add(name)
            if not name.startswith('android:'):
                return a.group(0)
            if name[8:] not in attrs:
                return '<attr name="android_%s" format="float"/>' % name[8:]
            return '<attr name="%s"/>' % name
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>|<attr\b[^>]*?\bname="([^"]+)"[^>]*?>.*?</attr>', attr, m.group(0), flags=re.S)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>|<item name="android:(\w+)"[^>]*/>',
                  lambda m: m.group(0) if (m.group(1) or m.group(2)) in attrs else '', text, flags=re.S)
    for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, flags=re.S):
        macros[name] = value.strip()
    return re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)


def fix_xml(text, attrs):
    text = re.sub(r'"@id/', '"@+id/', text)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in attrs else '', text)


def copy_res(src, dest, attrs, macros):
    for folder in sorted(os.listdir(src)):
        api = re.search(r'-v(\d+)$', folder)
        if api and int(api.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = fix_values(text, attrs, macros) if folder.startswith('values') else fix_xml(text, attrs)
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def inline_macros(dirs, macros):
    for d in dirs:
        for root, _, files in os.walk(d):
            for name in files:
                if not name.endswith('.xml'):
                    continue
                path = os.path.join(root, name)
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                if '@macro/' in text:
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                    with open(path, 'w', encoding='utf-8') as f:
                        f.write(text)


def main():
    attrs = framework_attrs()
    work = os.path.join(TARGET, 'aar')
    shutil.rmtree(work, ignore_errors=True)
    assets = os.path.join(work, 'assets')
    os.makedirs(assets)
    main_aars = sorted(os.listdir(os.path.join(TARGET, 'aars/main')))
    test_aars = [a for a in sorted(os.listdir(os.path.join(TARGET, 'aars/test'))) if a not in main_aars]
    res_dirs, packages, macros = [], [], {}
    for aar in test_aars:
        unpack_jars(os.path.join(TARGET, 'aars/test', aar), os.path.join(TARGET, 'test-classes'))
    for aar in main_aars:
        path = os.path.join(TARGET, 'aars/main', aar)
        unpack_jars(path, os.path.join(TARGET, 'classes'))
        out = os.path.join(work, aar[:-4])
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(out, 'assets')):
            shutil.copytree(os.path.join(out, 'assets'), assets, dirs_exist_ok=True)
        if os.path.isdir(os.path.join(out, 'res')):
            copy_res(os.path.join(out, 'res'), os.path.join(out, 'res-aapt'), attrs, macros)
            res_dirs.append(os.path.join(out, 'res-aapt'))
    inline_macros(res_dirs, macros)
    gen = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', assets, '-I', FRAMEWORK, '-J', gen, '-F', apk,
            '--extra-packages', ':'.join(p for p in dict.fromkeys(packages) if p != PACKAGE)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    config = os.path.join(TARGET, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, PACKAGE))
    os.makedirs(os.path.join(TARGET, 'native'), exist_ok=True)


if __name__ == '__main__':
    main()
