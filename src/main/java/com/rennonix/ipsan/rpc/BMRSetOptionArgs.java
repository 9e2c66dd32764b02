package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BMRSetOptionArgs mapping class for RPC message.
 */
public class BMRSetOptionArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public int isOn;
	public byte[] xmlData;

    public BMRSetOptionArgs() {
    }

    public BMRSetOptionArgs(int handle, int isOn, byte[] xmlData) {

        this.handle = handle;
        this.isOn = isOn;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BMRSetOptionArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.isOn);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BMRSetOptionArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.isOn = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
