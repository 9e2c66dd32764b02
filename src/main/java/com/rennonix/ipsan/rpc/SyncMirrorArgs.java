/*
 * Moves handle and virtualID through XDR as two consecutive ints, with no variable-length data.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SyncMirrorArgs implements XDRType, Serializable
{
    public int handle;
    public int virtualID;

    public SyncMirrorArgs() {
    }

    public SyncMirrorArgs(int handle, int virtualID) {
        this.handle = handle;
        this.virtualID = virtualID;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(virtualID);
    }

    /**
     * Both fields are overwritten from the stream in the order that xdr_encode writes them: handle
     * first, then virtualID.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        virtualID = xdrstream.xdr_decode_int();
    }
}
