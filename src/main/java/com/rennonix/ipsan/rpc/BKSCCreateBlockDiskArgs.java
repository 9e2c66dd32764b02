package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCCreateBlockDiskArgs mapping class for RPC message.
 */
public class BKSCCreateBlockDiskArgs implements XDRType, Serializable {

	// Program attribute
	public int handle;
	public int major;
	public int minor;
	public int flag;
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

    public BKSCCreateBlockDiskArgs() {
    }

    public BKSCCreateBlockDiskArgs(int handle, int major, int minor, int flag,
                                   int scsi, int lun, int rescan, byte[] xmlData) {

        this.handle = handle;
        this.major = major;
        this.minor = minor;
        this.flag = flag;
        this.scsi = scsi;
        this.lun = lun;
        this.rescan = rescan;
        this.xmlData = xmlData;
    }

    /**
     * Serialize an BKSCCreateBlockDiskArgs object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.major);
        xdrs.xdr_encode_int(this.minor);
        xdrs.xdr_encode_int(this.flag);
        xdrs.xdr_encode_int(this.scsi);
        xdrs.xdr_encode_int(this.lun);
        xdrs.xdr_encode_int(this.rescan);
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Unserialize an XDR format BKSCCreateBlockDiskArgs object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.handle = xdrs.xdr_decode_int();
        this.major = xdrs.xdr_decode_int();
        this.minor = xdrs.xdr_decode_int();
        this.flag = xdrs.xdr_decode_int();
        this.scsi = xdrs.xdr_decode_int();
        this.lun = xdrs.xdr_decode_int();
        this.rescan = xdrs.xdr_decode_int();
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
