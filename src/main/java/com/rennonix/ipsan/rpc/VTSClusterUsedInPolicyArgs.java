/*
 * Wraps the cluster-usage query as an XDR argument record: an int handle, then the versioned
 * parameter union. Both are written and read in that fixed order, so the two sides of the call
 * agree on the layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSClusterUsedInPolicyArgs implements XDRType,
		java.io.Serializable {
    public int handle;
    public VTSClusterUsedInPolicyParam param = new VTSClusterUsedInPolicyParam();

    public VTSClusterUsedInPolicyArgs() {}

    public VTSClusterUsedInPolicyArgs(int handle, VTSClusterUsedInPolicyParam param) {
        this.handle = handle;
        this.param = param;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        param.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // Decoding builds a new parameter object instead of filling the existing one, so a param
        // passed to the constructor is never changed by a later decode.
        param = new VTSClusterUsedInPolicyParam();
        param.xdr_decode(xdrs);
    }

}
