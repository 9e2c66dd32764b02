/*
 * Carries the single int argument of a remote call. Both encode and decode use one XDR integer, so
 * the value read back is the value written.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEligibleReplicaServerListArgs implements XDRType, Serializable {

    public int handle;

    public GetEligibleReplicaServerListArgs() {
    }

    public GetEligibleReplicaServerListArgs(int handle) {
        this.handle = handle;
    }

    @Override
    public void xdr_encode(XDRStream xdrStream) {
        xdrStream.xdr_encode_int(this.handle);
    }

    @Override
    public void xdr_decode(XDRStream xdrStream) throws RPCException {
        // The decoded value overwrites whatever handle was set in the constructor.
        this.handle = xdrStream.xdr_decode_int();
    }

}
