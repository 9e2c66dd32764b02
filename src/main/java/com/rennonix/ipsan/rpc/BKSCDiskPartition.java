package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCDiskPartition mapping class for RPC message.
 */
public class BKSCDiskPartition implements XDRType, Serializable {

	// Program attribute
	public byte[] name;
	public int major;
	public int minor;
	public int sectors;
	public int startingSector;
	public byte[] fsType;
	public byte[] mountPoint;

    public BKSCDiskPartition() {
    }

    public BKSCDiskPartition(byte[] name, int major, int minor, int sectors,
                             int startingSector, byte[] fsType, byte[] mountPoint) {

        this.name = name;
        this.major = major;
        this.minor = minor;
        this.sectors = sectors;
        this.startingSector = startingSector;
        this.fsType = fsType;
        this.mountPoint = mountPoint;
    }

    /**
     * Serialize an BKSCDiskPartition object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_opaque(this.name);
        xdrs.xdr_encode_int(this.major);
        xdrs.xdr_encode_int(this.minor);
        xdrs.xdr_encode_int(this.sectors);
        xdrs.xdr_encode_int(this.startingSector);
        xdrs.xdr_encode_opaque(this.fsType);
        xdrs.xdr_encode_opaque(this.mountPoint);
    }

    /**
     * Unserialize an XDR format BKSCDiskPartition object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.name = xdrs.xdr_decode_opaque();
        this.major = xdrs.xdr_decode_int();
        this.minor = xdrs.xdr_decode_int();
        this.sectors = xdrs.xdr_decode_int();
        this.startingSector = xdrs.xdr_decode_int();
        this.fsType = xdrs.xdr_decode_opaque();
        this.mountPoint = xdrs.xdr_decode_opaque();
    }
}
