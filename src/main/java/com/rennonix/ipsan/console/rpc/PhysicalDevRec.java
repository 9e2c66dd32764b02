/*
 * Describes a guid with a firstSector and lastSector pair as one XDR record; the variable-length
 * guid comes first, then the two ints.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDevRec implements XDRType, Serializable {
    public byte[] guid;

    public int firstSector;

    public int lastSector;

    public PhysicalDevRec() {
    }

    public PhysicalDevRec(byte[] guid, int firstSector, int lastSector) {
        this.guid = guid;
        this.firstSector = firstSector;
        this.lastSector = lastSector;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(guid);
        // The sector ints follow the guid, so their place in the stream depends on the guid's
        // length; decode must read guid first.
        stream.xdr_encode_int(firstSector);
        stream.xdr_encode_int(lastSector);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        guid = stream.xdr_decode_opaque();
        firstSector = stream.xdr_decode_int();
        lastSector = stream.xdr_decode_int();
    }    
}
