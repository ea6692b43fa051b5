#!/usr/bin/env python3
"""Android part of the Maven build (../shared/ANDROID-BUILD.md), run by pom.xml at generate-sources:
unpacks the classes of the AARs in target/aar (to target/classes) and target/aar-test (to target/test-classes),
compiles aapt-10-compatible copies of all res/ folders, the app's first, into target/resources.ap_, and
writes the R classes (target/generated-sources/r) and Robolectric's test_config.properties."""
import glob, io, os, re, shutil, subprocess, sys, zipfile

T = 'target'
FW = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST, ASSETS = 'src/main/AndroidManifest.xml', 'src/main/assets'
GEN, RES = T + '/generated-sources/r', T + '/res'


def unpack(aar, dest):
    z = zipfile.ZipFile(aar)
    for n in z.namelist():
        if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n):
            j = zipfile.ZipFile(io.BytesIO(z.read(n)))
            j.extractall(dest, [m for m in j.namelist() if m != 'META-INF/MANIFEST.MF'])
    return z


def symbols(text):  # R.txt -> {(type, name): (java type, value)}
    return {(t, n): (j, v) for j, t, n, v in re.findall(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$', text, re.M)}


def write_r(pkg, syms):
    cls = {}
    for (t, n), (j, v) in sorted(syms.items()):
        cls.setdefault(t, []).append(f'    public static final {j} {n} = {v};')
    src = ''.join(f'  public static final class {t} {{\n' + '\n'.join(f) + '\n  }\n' for t, f in cls.items())
    os.makedirs(f'{GEN}/{pkg.replace(".", "/")}', exist_ok=True)
    with open(f'{GEN}/{pkg.replace(".", "/")}/R.java', 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n{src}}}\n')


public = set(re.findall(r'android:attr/(\w+): flags=0x40000000',
                        subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout))


def attr(m):  # <attr name="android:x" ...>: drop format=, rename a non-public x to a local attr
    tag = re.sub(r'\s+format="[^"]*"', '', m.group(0))
    name = re.search(r'android:(\w+)', tag).group(1)
    return tag if name in public else re.sub(r'name="android:', 'format="float" name="android_', tag)


def fix(path, text, macros):  # one res file the way aapt 10 takes it (pitfall 3)
    for _ in range(3):
        text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = text.replace('@navigation/', '@xml/')
    if '/values' in path:
        text = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', text)
        text = re.sub(r'<id(\s)', r'<item type="id"\1', text).replace('</id>', '</item>')
        text = re.sub(r'<dimen( name="\w+")>([^<]*%)</dimen>', r'<item type="dimen"\1>\2</item>', text)
        text = re.sub(r'<attr [^>]*name="android:\w+"[^>]*>', attr, text)
        text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                      lambda m: '' if m.group(1) not in public else m.group(0), text)
    else:
        text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in public else '', text)
    return text


def copy_res(src, dest, macros, navs):
    for f in glob.glob(src + '/*/*'):
        d, name = f.split('/')[-2:]
        if d.startswith('navigation'):
            d = 'xml' + d[10:]
            navs.add(name.rsplit('.', 1)[0])
        os.makedirs(f'{dest}/{d}', exist_ok=True)
        if f.endswith('.xml'):
            with open(f, encoding='utf-8') as i, open(f'{dest}/{d}/{name}', 'w', encoding='utf-8') as o:
                o.write(fix(f, i.read(), macros))
        else:
            shutil.copy(f, f'{dest}/{d}/{name}')


def main():
    shutil.rmtree(RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    libs = []  # (package, R.txt, res dir)
    for aar in sorted(glob.glob(T + '/aar/*.aar')):
        z = unpack(aar, T + '/classes')
        name = os.path.basename(aar)[:-4]
        z.extractall(f'{RES}/{name}', [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')])
        pkg = re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
        libs.append((pkg, rtxt, f'{RES}/{name}/res'))
    for aar in glob.glob(T + '/aar-test/*.aar'):
        unpack(aar, T + '/test-classes')
    macros = {}
    for f in glob.glob(RES + '/*/res/values*/*.xml'):
        macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    navs, dirs = set(), []
    for src in ['src/main/res'] + [r for _, _, r in libs]:
        if os.path.isdir(src):
            dest = src + '.aapt' if src.startswith(RES) else RES + '/app'
            copy_res(src, dest, macros, navs)
            dirs += ['-S', dest]
    os.makedirs(T + '/aapt', exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--max-res-version', '29',
           '-M', MANIFEST, '-I', FW, '-J', T + '/aapt', '--output-text-symbols', T + '/aapt',
           '-F', T + '/resources.ap_'] + dirs + (['-A', ASSETS] if os.path.isdir(ASSETS) else [])
    r = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
    print(''.join(l for l in r.stderr.splitlines(True) if 'max res 29, skipping' not in l), end='', file=sys.stderr)
    if r.returncode:
        sys.exit(r.returncode)
    app = symbols(open(T + '/aapt/R.txt').read())
    app.update({('navigation', n): app[('xml', n)] for n in navs if ('xml', n) in app})
    pkg = re.search(r'package="([\w.]+)"', open(MANIFEST).read()).group(1)
    write_r(pkg, app)
    per_pkg = {}
    for p, rtxt, _ in libs:
        per_pkg.setdefault(p, {}).update({k: app[k] for k in symbols(rtxt) if k in app})
    for p, syms in per_pkg.items():
        if syms and p != pkg:
            write_r(p, syms)
    os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
    base = os.getcwd()
    with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={base}/{MANIFEST}\nandroid_resource_apk={base}/{T}/resources.ap_\n'
                f'android_merged_assets={base}/{ASSETS}\nandroid_custom_package={pkg}\n')


main()
