/*
 * Carries a request for a policy's schedule: the int handle, then the policyName string, written
 * to and read from XDR in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetScheduleForPolicyArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policyName;

    public RDEGetScheduleForPolicyArgs() { }

    public RDEGetScheduleForPolicyArgs(int _handle, String _policyName) {
        handle = _handle;
        policyName = _policyName;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policyName);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // The reads mirror xdr_encode, so both sides agree on which value is the handle and which
        // is the name.
        handle = xdr.xdr_decode_int();
        policyName = xdr.xdr_decode_string();
    }
}
