package com.rennonix.ipsan.util;

import java.io.ByteArrayOutputStream;

/**
 * uuencoding of byte arrays, as used for the directory-service and NDMP cookies that travel as
 * attribute text in the server configuration. Only the encoded lines are produced and read: no
 * "begin"/"end" framing. Each line holds up to 45 bytes: a length character, then 4 characters for
 * every 3 bytes, each character being 32 plus 6 bits, with '`' in place of a zero (so no line ends
 * in blanks), and a newline.
 */
public final class UUEncode {

    private static final int LINE_BYTES = 45;

    private UUEncode() {
    }

    private static int enc(int c) {
        c &= 0x3f;
        return (c == 0) ? '`' : c + 32;
    }

    private static int dec(int c) {
        return (c - 32) & 0x3f;
    }

    public static byte[] uuencode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += LINE_BYTES) {
            int n = Math.min(LINE_BYTES, data.length - off);
            out.write(enc(n));
            for (int i = 0; i < n; i += 3) {
                int b0 = data[off + i] & 0xff;
                int b1 = (i + 1 < n) ? data[off + i + 1] & 0xff : 0;
                int b2 = (i + 2 < n) ? data[off + i + 2] & 0xff : 0;
                out.write(enc(b0 >> 2));
                out.write(enc((b0 << 4) | (b1 >> 4)));
                out.write(enc((b1 << 2) | (b2 >> 6)));
                out.write(enc(b2));
            }
            out.write('\n');
        }
        return out.toByteArray();
    }

    public static byte[] uudecode(byte[] text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < text.length) {
            // skip line ends and blanks between lines
            if (text[pos] == '\n' || text[pos] == '\r' || text[pos] == ' ') {
                pos++;
                continue;
            }
            int n = dec(text[pos++]);
            for (int i = 0; i < n; i += 3) {
                int c0 = (pos < text.length) ? dec(text[pos]) : 0;
                int c1 = (pos + 1 < text.length) ? dec(text[pos + 1]) : 0;
                int c2 = (pos + 2 < text.length) ? dec(text[pos + 2]) : 0;
                int c3 = (pos + 3 < text.length) ? dec(text[pos + 3]) : 0;
                pos += 4;
                out.write((c0 << 2) | (c1 >> 4));
                if (i + 1 < n) out.write(((c1 << 4) | (c2 >> 2)) & 0xff);
                if (i + 2 < n) out.write(((c2 << 6) | c3) & 0xff);
            }
            // rest of the line (if any) up to its end
            while (pos < text.length && text[pos] != '\n') pos++;
        }
        return out.toByteArray();
    }
}
