package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCBlockDevice mapping class for RPC message.
 */
public class BKSCBlockDevice implements XDRType, Serializable {

	// Program attribute
	public int devType;
	public byte[] name;
	public int major;
	public int minor;
	public int sectors;
	public BKSCDiskPartition[] part;

    public BKSCBlockDevice() {
    }

    public BKSCBlockDevice(int devType, byte[] name, int major, int minor,
                           int sectors, BKSCDiskPartition[] part) {

        this.devType = devType;
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.sectors = sectors;
        this.part = part;
    }

    /**
     * Serialize an BKSCBlockDevice object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.devType);
        xdrs.xdr_encode_opaque(this.name);
        xdrs.xdr_encode_int(this.major);
        xdrs.xdr_encode_int(this.minor);
        xdrs.xdr_encode_int(this.sectors);
        xdrs.xdr_encode_int(this.part.length);
        
        for (int n = 0; n < this.part.length; n++) {
            this.part[n].xdr_encode(xdrs);
        }
    }

    /**
     * Unserialize an XDR format BKSCBlockDevice object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.devType = xdrs.xdr_decode_int();
        this.name = xdrs.xdr_decode_opaque();
        this.major = xdrs.xdr_decode_int();
        this.minor = xdrs.xdr_decode_int();
        this.sectors = xdrs.xdr_decode_int();
        this.part = new BKSCDiskPartition[xdrs.xdr_decode_int()];
        
        for (int i = 0; i < this.part.length; i++) {
            this.part[i] = new BKSCDiskPartition();
            this.part[i].xdr_decode(xdrs);
        }
    }
}
