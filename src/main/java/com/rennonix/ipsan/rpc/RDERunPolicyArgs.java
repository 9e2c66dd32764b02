/*
 * Carries a request to run a policy: an int handle followed by one string that holds both the
 * policy name and the action, encoded and decoded in that order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDERunPolicyArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policyNameAndAction;

    public RDERunPolicyArgs() { }

    public RDERunPolicyArgs(int _handle, String _policyNameAndAction) {
        handle = _handle;
        policyNameAndAction = _policyNameAndAction;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policyNameAndAction);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        // The name and action travel as one string, so any splitting of it happens outside this
        // class.
        policyNameAndAction = xdr.xdr_decode_string();
    }
}
