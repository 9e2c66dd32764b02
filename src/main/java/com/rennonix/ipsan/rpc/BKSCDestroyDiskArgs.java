package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCDestroyDiskArgs mapping class for RPC message.
 */
public class BKSCDestroyDiskArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public int scsi;
	public int lun;
	public byte[] xmlData;

    public BKSCDestroyDiskArgs() {
    }

    public BKSCDestroyDiskArgs(int handle, int scsi, int lun, byte[] xmlData) {

        this.handle = handle;
        this.scsi = scsi;
        this.lun = lun;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BKSCDestroyDiskArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.scsi);
        xdrs.xdr_encode_int(this.lun);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BKSCDestroyDiskArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.scsi = xdrs.xdr_decode_int();
        this.lun = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
