/*
 * Request of two ints, handle then vid, encoded to and decoded from an XDR stream in that fixed
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReinitializeSnapshotArgs implements XDRType, Serializable{

    public int handle;
    public int vid;
    
    public ReinitializeSnapshotArgs() {
    }

    public ReinitializeSnapshotArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    /**
     * Two ints take eight bytes in XDR, and xdr_decode must read them back in the same order.
     */
    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        vid = input.xdr_decode_int();
    }
}
