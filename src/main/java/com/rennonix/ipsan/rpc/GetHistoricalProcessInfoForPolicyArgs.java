/*
 * Request arguments asking for a policy's history under a handle, with a limit value, sent as
 * three XDR integers in the order handle, policyID, limit.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHistoricalProcessInfoForPolicyArgs implements XDRType,
        Serializable {
    public int handle;

    public int policyID; // Policy ID of the specific policy

    /**
     * limit is passed through unchanged; nothing here checks it for zero or negative values.
     */
    public int limit;

    public GetHistoricalProcessInfoForPolicyArgs() {
    }

    public GetHistoricalProcessInfoForPolicyArgs(int handle, int policyID,
                                                 int limit) {
        this.handle = handle;
        this.policyID = policyID;
        this.limit = limit;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(policyID);
        xdrs.xdr_encode_int(limit);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // The order must match xdr_encode exactly, because XDR integers carry no field tags.
        handle = xdrs.xdr_decode_int();
        policyID = xdrs.xdr_decode_int();
        limit = xdrs.xdr_decode_int();
    }
}
