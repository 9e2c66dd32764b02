/*
 * Reply to the policy-name-in-use query: two XDR integers, message code then result code.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicyNameInUseRes implements XDRType, java.io.Serializable {
    public int msgCode;
	public int resultCode;

    public VTSPolicyNameInUseRes() {}

    public VTSPolicyNameInUseRes(int msgCode, int resultCode) {
        this.msgCode = msgCode;
        this.resultCode = resultCode;
    }

    /**
     * The wire order is msgCode then resultCode, matching decode; changing one order without the
     * other would swap the two values.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(resultCode);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        resultCode = xdrs.xdr_decode_int();
    }

}
