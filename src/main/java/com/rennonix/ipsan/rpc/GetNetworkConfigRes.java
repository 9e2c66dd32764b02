/*
 * Moves a reply of a message code followed by one NetworkConfig through an XDRStream, with the
 * config encoding or decoding itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetworkConfigRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    /**
     * Starts non-null so a default-built reply can be encoded; the two-argument constructor may
     * replace it with null, which xdr_encode would then dereference.
     */
    public com.rennonix.ipsan.rpc.NetworkConfig config = new NetworkConfig();

    public GetNetworkConfigRes() {}

    public GetNetworkConfigRes(
        int msgCode,
        com.rennonix.ipsan.rpc.NetworkConfig config
    ) {
        this.msgCode = msgCode;
        this.config = config;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        config.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        config = new NetworkConfig();
        config.xdr_decode(xdrs);
    }
}
