"""Writes each library's R class, as the Android build does: the names its R.txt lists, with the values
aapt gave them in the app's table (app R.txt). Usage: r_classes.py APP_R_TXT OUT_DIR LIB_DIR..."""
import os, re, sys

values = {}
for line in open(sys.argv[1]):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

for lib in sys.argv[3:]:
    rtxt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) != 4:
            continue
        key = (parts[1], parts[2])
        # An index of a framework attr that framework-res 29 lacks (android:lStar) points at the
        # library's own attr of the same name, which the library reads in its place.
        if key not in values and parts[1] == 'styleable' and '_android_' in parts[2]:
            own = ('styleable', parts[2].replace('_android_', '_'))
            if own in values:
                values[key] = values[own]
        if key in values:
            types.setdefault(parts[1], []).append(parts[2])
    if not types:
        continue
    out = [f'package {package};\n\npublic final class R {{']
    for typ, names in sorted(types.items()):
        out.append(f'  public static final class {typ} {{')
        for name in sorted(set(names)):
            kind, value = values[(typ, name)]
            out.append(f'    public static {kind} {name} = {value};')
        out.append('  }')
    out.append('}\n')
    folder = os.path.join(sys.argv[2], *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w').write('\n'.join(out))
