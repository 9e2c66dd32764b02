/*
 * Wraps one four-byte value sent as an XDR fixed-length opaque with no length prefix, so encode
 * and decode both pass the size 4.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Netmask implements XDRType, Serializable {
    public byte[] ip = new byte[4];

    public Netmask() {
    }

    public Netmask(byte[] ip) {
        this.ip = ip;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(ip, 4);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        ip = stream.xdr_decode_opaque(4);
    }    
}
