package com.rennonix.rpc;

/**
 *  A permutation cipher used to implement the arcfour stream cipher
 *
 */

public class RPCPermCipher {

    protected byte[] perm;
    protected byte x, y;

/**
 *  Create a new permutation cipher keyed with the given key.
 *
 *  @param key a uniform byte key.
 */

    public RPCPermCipher (byte[] key) {

        byte[] nkey = new byte[256];
        int i,n;
        byte fly;

        perm = new byte[256];

        for (i=0;i<256;i++) perm[i]=(byte)i;

        for (i=0;i<256; i+=n) {
            n=256-i;
            if (n>key.length) n=key.length;
            System.arraycopy(key, 0, nkey, i, n);
        }

        for (i=fly=0;i<256;i++) {
            fly+=perm[i];
            fly+=nkey[i];
            byte tmp=perm[i];
            perm[i]=perm[fly&255];
            perm[fly&255]=tmp;
        }

        for (i=0;i<256;i++) {
            nkey[i] = 0;
        }

        x=y=0;
    }

    public byte next_byte() {

        x++;
        byte tmp = perm[x&255];
        y+=tmp;
        perm[x&255]=perm[y&255];
        perm[y&255]=tmp;
        tmp+=perm[x&255];
        return perm[tmp&255];
    }

    /**
     *  encrypt a range of text characters
     */

    public void encrypt(byte[] text, int ofs, int len) {
        while (len-->0)  text[ofs++]^=next_byte ();
    }

    public void encrypt(byte[] text) {
        encrypt(text, 0, text.length);
    }

}
