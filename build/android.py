#!/usr/bin/env python3
"""Build step that the Android Gradle plugin does elsewhere, for Maven (pom.xml runs it at
generate-sources): AAR classes into target/classes, one resource table with R through Debian's
aapt, Robolectric's test_config.properties, the native stand-in of stubs/native, and the copy of
src/main/java less the pom's exclusions that the compilers read. Argument: the exclusions (globs)."""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.meldelor.' + p for p in
                ('baselibrary', 'login', 'managerlibrary', 'mine', 'plan', 'uikit')]


def sources(excludes):
    src, out = os.path.join(BASE, 'src/main/java'), os.path.join(T, 'main-src')
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(fnmatch.fnmatch(rel, e + '*' if e.endswith('/') else e) for e in excludes):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def unpack_classes(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or n.startswith('META-INF/versions') \
                    or re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', n):
                continue
            z.extract(n, classes)


def fix_res(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr [^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def aars():
    classes = os.path.join(T, 'classes')
    res_dirs, packages, ids = [], [], set()
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        out = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unpack_classes(jar, classes)
            if os.path.basename(out).startswith('support-compat-'):
                shutil.rmtree(os.path.join(out, 'res'), ignore_errors=True)
            elif os.path.isdir(os.path.join(out, 'res')):
                fix_res(os.path.join(out, 'res'))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt):
            ids.update(re.findall(r'^int id (\w+) ', open(rtxt).read(), re.M))
    values = os.path.join(T, 'aar-ids', 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    return res_dirs + [os.path.dirname(values)], packages


def resources(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest, apk = os.path.join(BASE, 'src/main/AndroidManifest.xml'), os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-S', os.path.join(BASE, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    cmd += ['-J', gen, '-F', apk, '--extra-packages', ':'.join(APP_PACKAGES + packages)]
    subprocess.run(cmd, check=True)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.meldelor\n'
                % (manifest, apk))


def native():
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    for c in glob.glob(os.path.join(BASE, 'stubs', 'native', '*.c')):
        name = os.path.basename(c)[:-2]
        subprocess.run(['gcc', '-shared', '-fPIC', '-o', os.path.join(out, 'lib%s.so' % name), c], check=True)


if __name__ == '__main__':
    sources(sys.argv[1].split() if len(sys.argv) > 1 else [])
    resources(*aars())
    native()
