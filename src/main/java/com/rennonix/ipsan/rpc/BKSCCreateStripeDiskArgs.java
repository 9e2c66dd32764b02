package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCCreateStripeDiskArgs mapping class for RPC message.
 */
public class BKSCCreateStripeDiskArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public BKSCStripeSet set = new BKSCStripeSet();
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

    public BKSCCreateStripeDiskArgs() {
    }

    public BKSCCreateStripeDiskArgs(int handle, BKSCStripeSet set, int scsi,
                                    int lun, int rescan, byte[] xmlData) {

        this.handle = handle;
        this.set = set;
        this.scsi = scsi;
        this.lun = lun;
        this.rescan = rescan;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BKSCCreateStripeDiskArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        this.set.xdr_encode(xdrs);
        xdrs.xdr_encode_int(this.scsi);
        xdrs.xdr_encode_int(this.lun);
        xdrs.xdr_encode_int(this.rescan);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BKSCCreateStripeDiskArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.set = new BKSCStripeSet();
        this.set.xdr_decode(xdrs);
        this.scsi = xdrs.xdr_decode_int();
        this.lun = xdrs.xdr_decode_int();
        this.rescan = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
