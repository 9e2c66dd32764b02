/*
 * Builds the policy-name-in-use argument record: an int handle followed by the versioned parameter
 * union, read back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicyNameInUseArgs implements XDRType, java.io.Serializable {
    public int handle;
    public VTSPolicyNameInUseParam param = new VTSPolicyNameInUseParam();

    public VTSPolicyNameInUseArgs() {}

    public VTSPolicyNameInUseArgs(int handle, VTSPolicyNameInUseParam param) {
        this.handle = handle;
        this.param = param;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        param.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // A new parameter object is decoded each time, so a param given to the constructor is
        // never changed by decoding.
        param = new VTSPolicyNameInUseParam();
        param.xdr_decode(xdrs);
    }

}
