/*
 * Computes an MD5 digest incrementally. The update overloads copy input bytes into a 64-byte block
 * buffer, and each time the buffer fills, compression mixes it into the four chaining words in
 * hash. get_hash pads the last partial block with 0x80, zeros and the message bit length, runs a
 * final compression, writes the 16-byte result with each word's low byte first, and then resets,
 * so one instance can hash one message after another. The ssl_pad helpers feed fixed filler bytes
 * through the single-byte update path.
 */
package com.rennonix.rpc;

/**
 *   Used to generate an RFC1321 compliant MD5 message digest.
 *
 */

public class RPCMD5 {

    /**
     * Four 32-bit chaining words. Compression adds each block's result into them, and get_hash
     * consumes them by shifting, which is why it must reset afterwards.
     */
    protected int[] hash = new int[4];
    protected byte[] buffer = new byte[64];	/* one 64 byte input block */
    protected int finger;					   /* bytes currently in buffer */
    /**
     * Counted in bytes during update. get_hash shifts it left by 3 to get the bit count it
     * appends, so it is valid again only after reset.
     */
    protected long total;			   /* total bytes transfered */

    /**
     *  Creates a new instance of MD5 hash.
     */

    public RPCMD5() {
        reset();
    }

    /**
     * Clears all current hash session state in digest.
     */
    public void reset() {
        // Loads the fixed starting chaining values. Setting finger and total to zero discards any
        // partly filled block but leaves its bytes in the buffer.
        hash[0] = 0x67452301;
        hash[1] = 0xEFCDAB89;
        hash[2] = 0x98BADCFE;
        hash[3] = 0x10325476;
        finger = 0;
        total = 0;
    }

    /**
     * update an MD5 hash state from an input byte stream
     */

    public void update(byte[] input, int ofs, int inlength) {

        int bytes;

        total += inlength;

        while (inlength > 0) {
            // Room left in the current block, capped at what remains of the input. Example: with
            // finger at 60 and 10 input bytes, 4 bytes are copied and compressed, then the other 6
            // are copied, leaving finger at 6.
            bytes = 64 - finger;

            if (bytes > inlength) bytes = inlength;

            System.arraycopy(input, ofs, buffer, finger, bytes);

            inlength -= bytes;
            finger += bytes;
            ofs += bytes;

            // Compressing as soon as the block fills keeps finger in 0..63 between calls, which
            // get_hash relies on when it writes the 0x80 byte without a bounds check.
            if (finger >= 64) {
                compression();
                finger = 0;
            }
        }
    }

    /**
     *  Perform a basic hash on the data buffer.
     *  @param input      buffer with input content
     *
     */

    public void update(byte[] input) {
        update(input, 0, input.length);
    }

    /**
     * update an MD5 hash state with a single byte
     */

    public void update(byte n) {

        total++;

        buffer[finger++] = n;

        if (finger >= 64) {
            compression();
            finger = 0;
        }
    }

    /**
     *  Perform a basic hash on the string (ASCIIZ)
     */

    public void update(String s) {
        // Keeps only the low 8 bits of each char, so characters above 255 lose their high bits.
        for (int i = 0; i < s.length(); i++)
            update((byte) s.charAt(i));
    }

    /**
     *  Perform a basic hash on the string (ASCIIZ)
     */

    public void update(StringBuffer s) {
        for (int i = 0; i < s.length(); i++)
            update((byte) s.charAt(i));
    }

    /**
     * update 48 bytes of the SSL pad-1 sequence.
     */

    public void ssl_pad1() {
        for (int i = 0; i < 48; i++)
            update((byte) 0x36);
    }

    /**
     * update 48 bytes of the SSL pad-2 sequence
     */

    public void ssl_pad2() {
        for (int i = 0; i < 48; i++)
            update((byte) 0x5c);
    }

    /**
     * wipe the contents of the digest buffer and reset the state.
     */

    public void wipe_clean() {
        // Zeroes the block buffer before reset, since reset alone leaves earlier input bytes in
        // it.
        for (int i = buffer.length; i > 0; )
            buffer[--i] = 0;
        reset();
    }

    /**
     * Retrieve the 16 byte MD5 hash into target at ofs
     */
    public void get_hash(byte[] target, int ofs) {

        int j, i;

        // The 0x80 marker goes right after the data. If more than 56 bytes are then used, the
        // 8-byte length no longer fits, so the block is zero-filled and compressed and the length
        // goes into a fresh block. Example: 56 data bytes put the marker at 56, finger becomes 57,
        // and an extra block is needed; 55 data bytes end at exactly 56 and fit.
        buffer[finger++] = (byte) 0x80;

        if (finger > 56) {
            while (finger < 64) buffer[finger++] = 0;
            compression();
            finger = 0;
        }

        while (finger < 56) buffer[finger++] = 0;

        // Bytes become bits and are written low byte first into bytes 56..63. A 3-byte message
        // stores 24 in byte 56 and zeros after it.
        total <<= 3;

        while (finger < 64) {
            buffer[finger++] = (byte) (total);
            total >>= 8;
        }

        compression();

        // Emits each chaining word low byte first. When j&3 reaches zero, four bytes have been
        // written, so hash[i] is shifted only three times. This destroys the state, hence the
        // reset below.
        for (i = j = 0; i < 4; i++) {
            for (; ; ) {
                target[ofs + j++] = (byte) hash[i];
                if ((j & 3) == 0) break;
                hash[i] >>= 8;
            }
        }

        reset();
    }

    /**
     * Retrieves the MD5 hash from the digest.
     *
     */
    public byte[] get_hash() {
        byte[] ret = new byte[16];
        get_hash(ret, 0);
        return ret;
    }

    /**
     * Internal bitwise selection function
     */
    int F1(int x, int y, int z) {
        // Bitwise select: each result bit comes from y where x has a 1 and from z where x has a 0.
        return z ^ (x & (y ^ z));
    }

    /**
     * Shared step shape: add the round function and the data (message word plus constant) to w,
     * rotate left by s, then add x. Here s is 4..23, so 32 - s never produces a shift of 32.
     */
    int MD5STEPF1(int w, int x, int y, int z, int data, int s) {
        w += F1(x, y, z) + data;
        w = (w << s) | (w >>> (32 - s));
        w += x;
        return w;
    }

    /**
     * Reuses F1 with its arguments rotated, taking bits from x where z has a 1 and from y
     * elsewhere.
     */
    int MD5STEPF2(int w, int x, int y, int z, int data, int s) {
        w += F1(z, x, y) + data;
        w = (w << s) | (w >>> (32 - s));
        w += x;
        return w;
    }

    int MD5STEPF3(int w, int x, int y, int z, int data, int s) {
        w += (x ^ y ^ z) + data;
        w = (w << s) | (w >>> (32 - s));
        w += x;
        return w;
    }

    /**
     * Round-four function: y XOR (x OR NOT z).
     */
    int MD5STEPF4(int w, int x, int y, int z, int data, int s) {
        w += (y ^ (x | ~z)) + data;
        w = (w << s) | (w >>> (32 - s));
        w += x;
        return w;
    }

    /**
     *  RPCMD5Compression Function
     */

    void compression() {

        int[] in = new int[16];
        int a, b, c, d, j, i;

        a = hash[0];
        b = hash[1];
        c = hash[2];
        d = hash[3];

        // Assembles sixteen little-endian words. For i = 0, j starts at 4 and reads buffer[3] down
        // to buffer[0], so buffer[0] lands in the low byte. The inner loop leaves j at the start
        // of that word, and adding 8 moves it to the end of the next word.
        for (i = 0, j = 4; i < 16; i++) {
            do {
                in[i] <<= 8;
                in[i] |= buffer[--j] & 255;
            } while ((j & 3) != 0);
            j += 8;
        }

        // Four rounds of sixteen steps. Each round cycles the roles of a, d, c and b and uses its
        // own word order and rotation amounts, so reordering any line changes the digest.
        a = MD5STEPF1(a, b, c, d, in[0] - 680876936, 7);
        d = MD5STEPF1(d, a, b, c, in[1] - 389564586, 12);
        c = MD5STEPF1(c, d, a, b, in[2] + 606105819, 17);
        b = MD5STEPF1(b, c, d, a, in[3] - 1044525330, 22);
        a = MD5STEPF1(a, b, c, d, in[4] - 176418897, 7);
        d = MD5STEPF1(d, a, b, c, in[5] + 1200080426, 12);
        c = MD5STEPF1(c, d, a, b, in[6] - 1473231341, 17);
        b = MD5STEPF1(b, c, d, a, in[7] - 45705983, 22);
        a = MD5STEPF1(a, b, c, d, in[8] + 1770035416, 7);
        d = MD5STEPF1(d, a, b, c, in[9] - 1958414417, 12);
        c = MD5STEPF1(c, d, a, b, in[10] - 42063, 17);
        b = MD5STEPF1(b, c, d, a, in[11] - 1990404162, 22);
        a = MD5STEPF1(a, b, c, d, in[12] + 1804603682, 7);
        d = MD5STEPF1(d, a, b, c, in[13] - 40341101, 12);
        c = MD5STEPF1(c, d, a, b, in[14] - 1502002290, 17);
        b = MD5STEPF1(b, c, d, a, in[15] + 1236535329, 22);

        a = MD5STEPF2(a, b, c, d, in[1] - 165796510, 5);
        d = MD5STEPF2(d, a, b, c, in[6] - 1069501632, 9);
        c = MD5STEPF2(c, d, a, b, in[11] + 643717713, 14);
        b = MD5STEPF2(b, c, d, a, in[0] - 373897302, 20);
        a = MD5STEPF2(a, b, c, d, in[5] - 701558691, 5);
        d = MD5STEPF2(d, a, b, c, in[10] + 38016083, 9);
        c = MD5STEPF2(c, d, a, b, in[15] - 660478335, 14);
        b = MD5STEPF2(b, c, d, a, in[4] - 405537848, 20);
        a = MD5STEPF2(a, b, c, d, in[9] + 568446438, 5);
        d = MD5STEPF2(d, a, b, c, in[14] - 1019803690, 9);
        c = MD5STEPF2(c, d, a, b, in[3] - 187363961, 14);
        b = MD5STEPF2(b, c, d, a, in[8] + 1163531501, 20);
        a = MD5STEPF2(a, b, c, d, in[13] - 1444681467, 5);
        d = MD5STEPF2(d, a, b, c, in[2] - 51403784, 9);
        c = MD5STEPF2(c, d, a, b, in[7] + 1735328473, 14);
        b = MD5STEPF2(b, c, d, a, in[12] - 1926607734, 20);

        a = MD5STEPF3(a, b, c, d, in[5] - 378558, 4);
        d = MD5STEPF3(d, a, b, c, in[8] - 2022574463, 11);
        c = MD5STEPF3(c, d, a, b, in[11] + 1839030562, 16);
        b = MD5STEPF3(b, c, d, a, in[14] - 35309556, 23);
        a = MD5STEPF3(a, b, c, d, in[1] - 1530992060, 4);
        d = MD5STEPF3(d, a, b, c, in[4] + 1272893353, 11);
        c = MD5STEPF3(c, d, a, b, in[7] - 155497632, 16);
        b = MD5STEPF3(b, c, d, a, in[10] - 1094730640, 23);
        a = MD5STEPF3(a, b, c, d, in[13] + 681279174, 4);
        d = MD5STEPF3(d, a, b, c, in[0] - 358537222, 11);
        c = MD5STEPF3(c, d, a, b, in[3] - 722521979, 16);
        b = MD5STEPF3(b, c, d, a, in[6] + 76029189, 23);
        a = MD5STEPF3(a, b, c, d, in[9] - 640364487, 4);
        d = MD5STEPF3(d, a, b, c, in[12] - 421815835, 11);
        c = MD5STEPF3(c, d, a, b, in[15] + 530742520, 16);
        b = MD5STEPF3(b, c, d, a, in[2] - 995338651, 23);

        a = MD5STEPF4(a, b, c, d, in[0] - 198630844, 6);
        d = MD5STEPF4(d, a, b, c, in[7] + 1126891415, 10);
        c = MD5STEPF4(c, d, a, b, in[14] - 1416354905, 15);
        b = MD5STEPF4(b, c, d, a, in[5] - 57434055, 21);
        a = MD5STEPF4(a, b, c, d, in[12] + 1700485571, 6);
        d = MD5STEPF4(d, a, b, c, in[3] - 1894986606, 10);
        c = MD5STEPF4(c, d, a, b, in[10] - 1051523, 15);
        b = MD5STEPF4(b, c, d, a, in[1] - 2054922799, 21);
        a = MD5STEPF4(a, b, c, d, in[8] + 1873313359, 6);
        d = MD5STEPF4(d, a, b, c, in[15] - 30611744, 10);
        c = MD5STEPF4(c, d, a, b, in[6] - 1560198380, 15);
        b = MD5STEPF4(b, c, d, a, in[13] + 1309151649, 21);
        a = MD5STEPF4(a, b, c, d, in[4] - 145523070, 6);
        d = MD5STEPF4(d, a, b, c, in[11] - 1120210379, 10);
        c = MD5STEPF4(c, d, a, b, in[2] + 718787259, 15);
        b = MD5STEPF4(b, c, d, a, in[9] - 343485551, 21);

        // finally add
        hash[0] += a;
        hash[1] += b;
        hash[2] += c;
        hash[3] += d;
    }

}
