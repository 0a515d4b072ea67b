#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java into target/generated-sources/app, leaving out the files that
   build/excluded.txt lists, so that kotlinc and javac both honour that one list.
2. Unpacks the AARs that Maven copied into target/aars (target/test-aars): their classes go into
   target/classes (target/test-classes), their res/ and manifests are kept for aapt.
3. Rewrites what Debian's aapt v1 rejects in the unpacked library resources.
4. Runs aapt once: R for the app and every library package, and target/app.ap_ for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources():
    excluded = set()
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(T, 'generated-sources', 'app')
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if rel in excluded:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def unpack(aar_dir, classes_out):
    os.makedirs(classes_out, exist_ok=True)
    libs = []
    pom = open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8').read()
    listed = {a + '-' + v for a, v in re.findall(r'<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar', pom)}
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        if name not in listed:  # a version copied before pom.xml moved to another
            continue
        dest = os.path.join(T, 'aar', name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            patch_resources(os.path.join(dest, 'res'))
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(('.class', '.kotlin_module')) or not member.startswith('META-INF/'):
                            z.extract(member, classes_out)
        libs.append(dest)
    return libs


def patch_resources(res):
    """What aapt v1 rejects in current AARs, rewritten in the unpacked copy."""
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)

        def styleable(m):
            # android:lStar (API 31) is unknown to framework-res 29: an own attr keeps the field name
            body = m.group(0).replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            body = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', body)
            body = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', body)
            seen = set()

            def once(a):  # aapt v1 refuses an attr named twice in one styleable
                if a.group(1) in seen:
                    return ''
                seen.add(a.group(1))
                return a.group(0)
            return re.sub(r'<attr name="([^"]+)"\s*/>', once, body)
        new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def package_of(lib):
    manifest = open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def aapt(libs):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    packages = []
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
        pkg = package_of(lib)
        if pkg != 'com.talnero.helpdesk' and pkg not in packages:
            packages.append(pkg)
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(packages),
            '-F', os.path.join(T, 'app.ap_')]
    subprocess.run(cmd, check=True)


def main():
    copy_sources()
    libs = unpack(os.path.join(T, 'aars'), os.path.join(T, 'classes'))
    unpack(os.path.join(T, 'test-aars'), os.path.join(T, 'test-classes'))
    aapt(libs)


if __name__ == '__main__':
    sys.exit(main())
