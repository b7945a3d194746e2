#!/usr/bin/env python3
"""Usage: layoutgen.py FILE.java [MORE.java ...] > layout.xml
Drafts a layout holding every view the given classes look up with findViewById(R.id.x) (typed by the cast or
the field it lands in) and every other R.id they name (as a TextView). A draft: check each type and trim."""
import re, sys
WIDGETS = {'View': 'View', 'ViewGroup': 'FrameLayout', 'AdapterView': 'ListView', 'AbsListView': 'ListView'}
ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
views, order = {}, []
def add(i, t):
    if i not in views:
        order.append(i)
        views[i] = t
    elif t and views[i] in (None, 'View', 'TextView'):
        views[i] = t
for path in sys.argv[1:]:
    src = open(path, encoding='utf-8').read()
    imports = dict((m.group(2), m.group(1) + m.group(2)) for m in re.finditer(r'import\s+([\w.]+\.)(\w+)\s*;', src))
    pkg = re.search(r'package\s+([\w.]+)\s*;', src).group(1)
    fields = dict((m.group(2), m.group(1)) for m in re.finditer(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+(\w+)\s*[;=,)]', src))
    def qual(t):
        if t is None:
            return None
        if t in imports:
            full = imports[t]
            return t if full.startswith(ANDROID_PKGS) else full
        if t in WIDGETS:
            return WIDGETS[t]
        import os
        if os.path.exists(os.path.join(os.path.dirname(path), t + '.java')):
            return pkg + '.' + t
        return t
    for m in re.finditer(r'(?:\((\w+)\)\s*)?(?:[\w.()]+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', src):
        t = m.group(1)
        if t is None:
            pre = src[max(0, m.start() - 80):m.start()]
            a = re.search(r'(\w+)\s*=\s*$', pre)
            t = fields.get(a.group(1)) if a else None
        add(m.group(2), qual(t))
    for m in re.finditer(r'R\.id\.(\w+)', src):
        add(m.group(1), None)
print('<?xml version="1.0" encoding="utf-8"?>')
print('<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"')
print('    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">')
for i in order:
    t = views[i] or 'TextView'
    print('\n    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content" />' % (t, i))
print('</LinearLayout>')
