package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BMRSetClientPropertiesArgs mapping class for RPC message.
 */
public class BMRSetClientPropertiesArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public int id;
	public byte[] xmlData;

    public BMRSetClientPropertiesArgs() {
    }

    public BMRSetClientPropertiesArgs(int handle, int id, byte[] xmlData) {

        this.handle = handle;
        this.id = id;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BMRSetClientPropertiesArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.id);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BMRSetClientPropertiesArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.id = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
