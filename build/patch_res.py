"""Patches a copy of a library's res/ where Debian's aapt v1 rejects what newer tools accept:
<id name=".."/> items, android:lStar (API 31, unknown to framework-res 29), a format on a framework attr,
a dimen given as a fraction (none of the app's), an attr declared twice in
one styleable, folders for APIs past 29, and @id/ references to ids that a layout declares further down."""
import os, re, shutil, sys

for entry in os.listdir(sys.argv[1]):
    api = re.search(r'-v(\d+)\b', entry)
    if api and int(api.group(1)) > 29:  # framework-res is API 29: newer folders name what it lacks
        shutil.rmtree(os.path.join(sys.argv[1], entry))

for dirpath, _, names in os.walk(sys.argv[1]):
    for name in names:
        if not name.endswith('.xml'):
            continue
        path = os.path.join(dirpath, name)
        text = original = open(path, encoding='utf-8').read()
        if '/values' in dirpath:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'(<dimen name="[^"]+">)\d+%(</dimen>)', r'\g<1>0dp\2', text)

            def dedupe(match):
                seen = set()
                def keep(attr):
                    key = attr.group(1)
                    if key in seen:
                        return ''
                    seen.add(key)
                    return attr.group(0)
                return re.sub(r'<attr name="(android:[^"]+)"\s*/>', keep, match.group(0))
            text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)
