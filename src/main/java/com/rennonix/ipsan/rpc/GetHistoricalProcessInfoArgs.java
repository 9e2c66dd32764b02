/*
 * Request arguments naming a policy and a tape under a handle, encoded as three XDR integers in
 * the fixed order handle, policyID, tapeID; xdr_decode must read them in that same order or the
 * values land in the wrong fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHistoricalProcessInfoArgs implements XDRType, Serializable {
    public int handle;

    public int policyID; // Policy ID of the specific policy
    public int tapeID; // Tape ID of the specific tape

    public GetHistoricalProcessInfoArgs() {
    }

    public GetHistoricalProcessInfoArgs(int handle, int policyID, int tapeID) {
        this.handle = handle;
        this.policyID = policyID;
        this.tapeID = tapeID;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(policyID);
        xdrs.xdr_encode_int(tapeID);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Decoding overwrites all three fields, so one instance can be reused for successive
        // requests.
        handle = xdrs.xdr_decode_int();
        policyID = xdrs.xdr_decode_int();
        tapeID = xdrs.xdr_decode_int();
    }
}
