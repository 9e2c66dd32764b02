/*
 * Holds a handle and a NetworkConfig and serializes them as XDR, the handle word first and then
 * the config's own encoding, in the same order on both paths.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetNetworkConfigArgs implements XDRType, Serializable {

    public int handle;
    public NetworkConfig config = new NetworkConfig();

    public SetNetworkConfigArgs() {
    }

    public SetNetworkConfigArgs( int handle, NetworkConfig config ) {
        this.handle = handle;
        this.config = config;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        config.xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // Decoding into a new object leaves any NetworkConfig passed to the constructor untouched.
        config = new NetworkConfig();
        config.xdr_decode( xdrs );
    }
}
