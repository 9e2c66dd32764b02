/*
 * Holds the single int msgCode returned for a policy-deletion request, written to and read from an
 * XDR stream as one int in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEDeletePolicyRes implements XDRType, java.io.Serializable {

    public int msgCode;

    public RDEDeletePolicyRes() { }

    public RDEDeletePolicyRes(int _msgCode) {
        msgCode = _msgCode;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(msgCode);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        msgCode = xdr.xdr_decode_int();
    }
}
