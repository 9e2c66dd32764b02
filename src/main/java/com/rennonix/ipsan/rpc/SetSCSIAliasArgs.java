/*
 * Carries a handle, a GUID and an XML payload, with each byte array encoded as an opaque field
 * after the handle and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetSCSIAliasArgs implements XDRType, Serializable {

    public int handle;
    /**
     * guid has no fixed size here, unlike the eight-byte WWPN in SetServerWWPNModeArgs; its
     * decoded length comes from the stream.
     */
    public byte guid[];
    public byte xmlData[];

    public SetSCSIAliasArgs() {
    }

    public SetSCSIAliasArgs( int handle, byte[] guid, byte[] xmlData ) {
        this.handle = handle;
        this.guid = guid;
        this.xmlData = xmlData;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( guid );
        xdrs.xdr_encode_opaque( xmlData );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_opaque();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
