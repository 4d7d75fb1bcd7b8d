#!/usr/bin/env python3
"""Finds the largest set of source files that compile together (Kotlin first, then Java), by dropping files
with errors until none remain; prints the files left out. Run from the repo root after `mvn -q -f libs/pom.xml package`.
--write: also writes those files as the excludes in pom.xml (the list between <excludes> and </excludes>).
Errors of the last failing round are in /tmp/fp-<dir>.errors.txt. Kotlin 1.9.24's compiler jars come from ~/.m2 (the build fetches them)."""
import os, re, subprocess, sys, shutil, glob
M2 = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin')
KC = ':'.join([f'{M2}/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar', f'{M2}/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
    f'{M2}/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar', f'{M2}/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
    os.path.expanduser('~/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar'),
    os.path.expanduser('~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar')])
def classpath():
    f = 'target/cp.txt'
    if not os.path.exists(f) or os.path.getmtime(f) < os.path.getmtime('pom.xml'):
        os.makedirs('target', exist_ok=True)
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + f], check=True, capture_output=True)
    skip = ['robolectric', 'guava/guava', 'failureaccess', 'errorprone', 'j2objc', 'auto-value', '/ow2/', 'javax/inject',
            'javax.annotation-api', 'sqlite4java', 'icu4j', 'bouncycastle', 'conscrypt', 'snakeyaml', 'testparameter', 'junit',
            'hamcrest', 'jspecify']
    return ':'.join(l for l in open(f).read().strip().split(':') if 'android-all' in l or not any(k in l for k in skip))
cp = classpath()
roots = ['src/main/java', 'stubs/java']
files = [os.path.join(d, f) for r in roots if os.path.isdir(r) for d, _, fs in os.walk(r) for f in fs if f.endswith(('.kt', '.java'))]
pinned = set(a for a in sys.argv[1:] if not a.startswith('-'))
current = set(files)
out = '/tmp/fp-' + os.path.basename(os.getcwd())
dropped = []
def errs(text, pat):
    bad = set()
    for m in re.finditer(pat, text, re.M):
        p = os.path.relpath(m.group(1))
        if p in current: bad.add(p)
    return bad
it = 0
while True:
    it += 1
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out + '/k'); os.makedirs(out + '/j')
    src = sorted(current)
    kts = [f for f in src if f.endswith('.kt')]
    open(out + '/srcs', 'w').write('\n'.join(src))
    bad = set()
    if kts:
        r = subprocess.run(['java', '-Xmx3g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:warn',
                            '-no-stdlib', '-no-reflect', '-cp', cp, '-d', out + '/k'] + src, capture_output=True, text=True)
        bad = errs(r.stdout + r.stderr, r'^(\S+\.(?:kt|java)):\d+:\d+: error')
        if r.returncode and not bad:
            print(r.stdout[-3000:], r.stderr[-3000:]); sys.exit(1)
    if not bad:
        javas = [f for f in src if f.endswith('.java')]
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', out + '/j', '-cp', out + '/k:' + cp] + javas,
                           capture_output=True, text=True)
        bad = errs(r.stdout + r.stderr, r'^(\S+\.java):\d+: error')
        if r.returncode and not bad:
            print(r.stdout[-3000:], r.stderr[-3000:]); sys.exit(1)
    print(f'iteration {it}: {len(current)} files, {len(bad)} with errors', file=sys.stderr)
    if bad: open(out + '.errors.txt', 'w').write(r.stdout + r.stderr)
    if not bad: break
    current -= bad
    dropped += sorted(bad)
left = sorted(f for f in set(files) - current if f.startswith('src/main/java/'))
print('\n'.join(left))
if '--write' in sys.argv:
    pom = open('pom.xml').read()
    a = pom.index('<!-- NOT YET BUILT -->')
    a = pom.index('\n', a) + 1
    b = pom.index('</excludes>', a)
    lines = ''.join(f'                    <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in left)
    pom = pom[:a] + lines + pom[b:].lstrip(' ')
    pom = pom.replace(lines + '</excludes>', lines + '                  </excludes>')
    open('pom.xml', 'w').write(pom)
    bad_stubs = sorted(f for f in set(files) - current if not f.startswith('src/main/java/'))
    if bad_stubs: print('stand-ins that do not compile:\n' + '\n'.join(bad_stubs), file=sys.stderr)
