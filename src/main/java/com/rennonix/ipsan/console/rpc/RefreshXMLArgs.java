/*
 * Request holding a handle and four integer instance values, moved to and from an XDR stream as
 * five consecutive ints. Encode and decode use the same order, handle first, so the peer must
 * expect exactly this sequence.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RefreshXMLArgs implements XDRType, Serializable{
	
    public int handle;
    public int sanInstance;
    public int nasInstance;
    public int dxmlInstance;
    public int nasuserInstance;
    
    public RefreshXMLArgs() {
    }

    public RefreshXMLArgs(int handle ,int sanInstance ,int nasInstance ,int dxmlInstance ,int nasuserInstance ) {
        this.handle = handle;
        this.sanInstance = sanInstance;
        this.nasInstance = nasInstance;
        this.dxmlInstance = dxmlInstance;
        this.nasuserInstance = nasuserInstance;
    }

    /**
     * Writes five ints in declaration order, so under XDR's four-byte int encoding a complete
     * request takes 20 bytes.
     */
    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(sanInstance);
        output.xdr_encode_int(nasInstance);	
        output.xdr_encode_int(dxmlInstance);
        output.xdr_encode_int(nasuserInstance);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        sanInstance = input.xdr_decode_int();
        nasInstance = input.xdr_decode_int();
        dxmlInstance = input.xdr_decode_int();
        nasuserInstance = input.xdr_decode_int();
    }
}
