/*
 * Sends two ints, scHandle and then type. xdr_decode assigns them in the same order in which
 * xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CGetFileArgs implements XDRType, Serializable {
    public int scHandle;
    public int type;

    public CGetFileArgs() {
    }

    public CGetFileArgs(
            int scHandle,
            int type) {
        this.scHandle = scHandle;
        this.type = type;
    }

    /**
     * Field order is the contract: for scHandle 5 and type 2, the stream carries 5 then 2.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.scHandle);
        xdrs.xdr_encode_int(this.type);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.scHandle = xdrs.xdr_decode_int();
        this.type = xdrs.xdr_decode_int();
    }
}
