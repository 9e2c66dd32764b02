/*
 * Holds a name and a value, both as raw bytes rather than strings. xdr_encode writes name and then
 * value as variable-length opaque data, and xdr_decode reads them back in that order. CClientInfo,
 * CGetClientInfoRes and CGetDeviceInfoRes send lists of these pairs.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CPair implements XDRType, Serializable {
    public byte[] name;
    public byte[] value;

    public CPair() {
    }

    public CPair(
            byte[] name,
            byte[] value) {
        this.name = name;
        this.value = value;
    }

    /**
     * name precedes value on the wire. Swapping them here but not in xdr_decode would exchange the
     * two fields on the receiving side.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_opaque(this.name);
        xdrs.xdr_encode_opaque(this.value);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.name = xdrs.xdr_decode_opaque();
        this.value = xdrs.xdr_decode_opaque();
    }
}
