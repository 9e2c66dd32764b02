/*
 * Reply to a policy list request: a message code, a count, then each policy record in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSGetPolicyListRes implements XDRType, java.io.Serializable {
    public int msgCode;
    public VTSPolicy[] policies;

    public VTSGetPolicyListRes() {}

    public VTSGetPolicyListRes(int msgCode, VTSPolicy[] policies) {
        this.msgCode = msgCode;
        this.policies = policies;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The length prefix lets the decoder size its array, so policies must be non-null. For
        // example, two policies encode as msgCode, 2, policy 0, policy 1.
        xdrs.xdr_encode_int(policies.length);
        for(int i=0; i<policies.length; i++) policies[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // The count is read first and sizes the array. A count of zero gives an empty array and
        // reads no policy records.
        policies = new VTSPolicy[xdrs.xdr_decode_int()];
        for(int i=0; i<policies.length; i++) {
            policies[i] = new VTSPolicy();
            policies[i].xdr_decode(xdrs);
        }
    }

}
