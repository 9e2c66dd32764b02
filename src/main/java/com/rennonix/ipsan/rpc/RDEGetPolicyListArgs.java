/*
 * Carries the request for the policy list, which is only the int handle, sent and received as one
 * XDR int by both xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetPolicyListArgs implements XDRType, java.io.Serializable {

    public int handle;

    public RDEGetPolicyListArgs() { }

    public RDEGetPolicyListArgs(int _handle) {
        handle = _handle;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
    }
}
