/*
 * Holds four ints (vid, nblk, blksize, cmdsout) plus a nested BlkDevInfo and moves them across an
 * XDR stream, handing the nested record's bytes to BlkDevInfo's own encode and decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDevData implements XDRType, Serializable {
    public int vid;
    public int nblk;
    public int blksize;
    public int cmdsout;
    /**
     * Starts as an empty BlkDevInfo, so a default-constructed instance can be encoded without
     * first setting it; the full constructor replaces it with whatever is passed.
     */
    public BlkDevInfo blkdev = new BlkDevInfo();

    public VDevData() {
    }

    public VDevData(int vid, int nblk, int blksize, int cmdsout, BlkDevInfo blkdev) {
        this.vid = vid;
        this.nblk = nblk;
        this.blksize = blksize;
        this.cmdsout = cmdsout;
        this.blkdev = blkdev;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_int(this.nblk);
        stream.xdr_encode_int(this.blksize);
        stream.xdr_encode_int(this.cmdsout);
        this.blkdev.xdr_encode(stream);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.vid = stream.xdr_decode_int();
        this.nblk = stream.xdr_decode_int();
        this.blksize = stream.xdr_decode_int();
        this.cmdsout = stream.xdr_decode_int();
        // Decoding into a new BlkDevInfo means an object handed in through the constructor,
        // possibly shared elsewhere, is never overwritten.
        this.blkdev = new BlkDevInfo();
        this.blkdev.xdr_decode(stream);
    }
}
