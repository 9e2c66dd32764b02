package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCCreateRAMDiskArgs mapping class for RPC message.
 */
public class BKSCCreateRAMDiskArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public int sizeMB;
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

    public BKSCCreateRAMDiskArgs() {
    }

    public BKSCCreateRAMDiskArgs(int handle, int sizeMB, int scsi, int lun,
                                 int rescan, byte[] xmlData) {

        this.handle = handle;
        this.sizeMB = sizeMB;
        this.scsi = scsi;
        this.lun = lun;
        this.rescan = rescan;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BKSCCreateRAMDiskArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.sizeMB);
        xdrs.xdr_encode_int(this.scsi);
        xdrs.xdr_encode_int(this.lun);
        xdrs.xdr_encode_int(this.rescan);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BKSCCreateRAMDiskArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.sizeMB = xdrs.xdr_decode_int();
        this.scsi = xdrs.xdr_decode_int();
        this.lun = xdrs.xdr_decode_int();
        this.rescan = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
