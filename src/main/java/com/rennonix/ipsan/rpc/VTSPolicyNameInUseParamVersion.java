/*
 * Holds the key of the policy-name-in-use parameter union as a bare int, sent as one XDR integer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicyNameInUseParamVersion implements XDRType,
		java.io.Serializable {
    public int value;

    /**
     * The parameter class switches on this constant, and 1 is the only key that carries a body.
     */
    public final static int POLICY_NAME_IN_USE_PARAM_VERSION_1 = 1;

    public VTSPolicyNameInUseParamVersion() {}

    public VTSPolicyNameInUseParamVersion(int arg_value) {
        this.value = arg_value;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(value);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        value = xdrs.xdr_decode_int();
    }

}
