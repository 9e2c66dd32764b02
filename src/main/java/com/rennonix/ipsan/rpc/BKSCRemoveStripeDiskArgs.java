package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCRemoveStripeDiskArgs mapping class for RPC message.
 */
public class BKSCRemoveStripeDiskArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public BKSCStripeSet set = new BKSCStripeSet();
	public byte[] xmlData;

    public BKSCRemoveStripeDiskArgs() {
    }

    public BKSCRemoveStripeDiskArgs(int handle, BKSCStripeSet set,
                                    byte[] xmlData) {

        this.handle = handle;
        this.set = set;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BKSCRemoveStripeDiskArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        this.set.xdr_encode(xdrs);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BKSCRemoveStripeDiskArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.set = new BKSCStripeSet();
        this.set.xdr_decode(xdrs);
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
