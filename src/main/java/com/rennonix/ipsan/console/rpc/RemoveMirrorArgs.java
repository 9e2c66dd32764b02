/*
 * Request with three ints and one byte array, carried over an XDR stream. Encode and decode share
 * the order handle, virtualID, allowPDevOffline, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveMirrorArgs implements XDRType, Serializable{

    public int handle;
    public int virtualID;
    /**
     * Sent on the wire as a plain int; no values are checked or interpreted here, so whatever the
     * caller sets goes out unchanged.
     */
    public int allowPDevOffline;
    public byte[] xmlData;
    
    public RemoveMirrorArgs() {        
    }

    public RemoveMirrorArgs(int handle, int virtualID, int allowPDevOffline, byte[] xmlData) {
        this.handle = handle;
        this.virtualID = virtualID;
        this.allowPDevOffline = allowPDevOffline;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(virtualID);
        output.xdr_encode_int(allowPDevOffline);
        // The opaque comes last, after 12 bytes of ints.
        output.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        virtualID = input.xdr_decode_int();
        allowPDevOffline = input.xdr_decode_int();        
        xmlData = input.xdr_decode_opaque();
    }
}
