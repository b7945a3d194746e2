#!/usr/bin/env python3
"""Usage: png.py OUT.png RRGGBB [WIDTH HEIGHT] - writes a solid-colour PNG placeholder (default 24x24)."""
import struct, sys, zlib
out, colour = sys.argv[1], sys.argv[2]
w, h = (int(sys.argv[3]), int(sys.argv[4])) if len(sys.argv) > 4 else (24, 24)
rgb = bytes.fromhex(colour)
raw = b''.join(b'\0' + rgb * w for _ in range(h))
def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
