/*
 * Reply to a single get-policy request: a message code followed directly by one inline policy
 * record.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSGetPolicyRes implements XDRType, java.io.Serializable {
    public int msgCode;
    public VTSPolicy policy = new VTSPolicy();

    public VTSGetPolicyRes() {}

    public VTSGetPolicyRes(int msgCode, VTSPolicy policy) {
        this.msgCode = msgCode;
        this.policy = policy;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The policy is written with no length or presence marker, so policy must be non-null when
        // encoding.
        policy.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // A fresh policy is decoded each time rather than reusing the default one.
        policy = new VTSPolicy();
        policy.xdr_decode(xdrs);
    }

}
