#!/usr/bin/env python3
"""Usage: excl.py [project dir]. Finds the src/main/java files that don't compile (to a fixed point) and writes them into pom.xml's excludes."""
import os, re, subprocess, sys, glob
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(root)
tmp = '/tmp/excl-' + re.sub(r'\W', '_', root)
os.makedirs(tmp, exist_ok=True)
if not os.path.exists('target/classes/android') or not os.path.exists(tmp + '/cp.txt') or os.path.getmtime('pom.xml') > os.path.getmtime(tmp + '/cp.txt'):
    subprocess.run('mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=%s/cp.txt' % tmp, shell=True, check=True)
else:
    subprocess.run('mvn -q -B generate-sources', shell=True, check=True)
cp = open(tmp + '/cp.txt').read().strip() + ''.join(':' + j for j in glob.glob('target/aar-classes/*/classes.jar'))
def srcs(d):
    out = []
    for dp, dn, fn in os.walk(d):
        out += [os.path.join(dp, f) for f in fn if f.endswith('.java')]
    return out
main = sorted(srcs('src/main/java'))
others = srcs('stubs') + srcs('target/generated-sources/r') + srcs('target/generated-sources/proto')
excluded = set()
pinned = set(l.strip() for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'pinned.txt'))) if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'pinned.txt')) else set()
excluded |= set('src/main/java/' + p for p in pinned)
it = 0
while True:
    it += 1
    files = [f for f in main if f not in excluded] + others
    open(tmp + '/files.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '100000',
                        '-proc:none', '-implicit:none', '-sourcepath', '', '-d', tmp + '/out', '-cp', cp, '@' + tmp + '/files.txt'],
                       capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M):
        bad.add(os.path.relpath(m.group(1), root) if m.group(1).startswith('/') else m.group(1))
    if it == 1:
        open(tmp + '/errors.txt', 'w').write(r.stderr)
    nonmain = [b for b in bad if not b.startswith('src/main/java/')]
    print('iteration', it, 'errors in', len(bad), 'files;', len(excluded), 'excluded', file=sys.stderr)
    if nonmain:
        print('errors outside src/main/java:', nonmain, file=sys.stderr)
        print(r.stderr[:20000]); sys.exit(1)
    if r.returncode == 0 and not bad:
        break
    if not bad:
        print(r.stderr[:5000]); sys.exit(1)
    excluded |= bad
lst = sorted(p[len('src/main/java/'):] for p in excluded)
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % p for p in lst)
pom = re.sub(r'(<excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excluded', len(lst), 'of', len(main), '; first-round errors in', tmp + '/errors.txt')
