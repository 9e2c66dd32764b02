/*
 * Pairs an int targetID with an eight-byte WWPN in one XDR record; WWPN is a fixed-length opaque,
 * so no length is sent and both sides use the size 8.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PortMapping implements XDRType, Serializable {
    public int targetID;

    /**
     * Defaults to eight bytes to match the fixed wire size.
     */
    public byte[] WWPN = new byte[8];

    public PortMapping() {
    }

    public PortMapping(int targetID, byte[] WWPN) {
        this.targetID = targetID;
        this.WWPN = WWPN;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(targetID);
        stream.xdr_encode_opaque(WWPN, 8);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        targetID = stream.xdr_decode_int();
        WWPN = stream.xdr_decode_opaque(8);
    }    
}
