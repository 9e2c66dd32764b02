package com.rennonix.rpc;

/**
 *  involves an active creation of a MAC.
 */
public class RPCMD5Signature {

    protected RPCMD5 hmd5;
    protected byte[] key;
    protected byte[] seq;

    void inc_seq() {
        for (int i = seq.length; i > 0; ) {
            if (++seq[--i] != 0) break;
        }
    }

    /** Construct an RPCMD5 signature for generating message authentications
     */

    public RPCMD5Signature(byte[] mac) {
        key = mac;
        seq = new byte[8];
    }

    /**
     *  begin a bulk input hashing loop
     */

    public void begin(int tot_len, byte content_type) {
        byte[] tmp = new byte[3];

        hmd5 = new RPCMD5();

        hmd5.update(key);
        hmd5.ssl_pad1();
        hmd5.update(seq);
        inc_seq();

        tmp[0] = content_type;
        tmp[1] = (byte) (tot_len >> 8);
        tmp[2] = (byte) tot_len;
        hmd5.update(tmp);
    }

    /**
     * update the hash with data
     */

    public void update(byte[] buf, int ofs, int len) {
        hmd5.update(buf, ofs, len);
    }

    /**
     *  complete the mac and put it in 16 bytes of the buffer through ofs.
     */

    public void getmac(byte[] buf, int ofs) {
        byte[] mactmp = hmd5.get_hash();
        hmd5.update(key);
        hmd5.ssl_pad2();
        hmd5.update(mactmp);
        hmd5.get_hash(buf, ofs);
        hmd5 = null;
    }

    /**
     *  Returns a 16 byte MAC
     */

    public byte[] getmac() {
        byte[] ret = new byte[16];
        getmac(ret, 0);
        return ret;
    }
}
