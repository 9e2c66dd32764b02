package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCStripeSet mapping class for RPC message.
 */
public class BKSCStripeSet implements XDRType, Serializable {

	// Program attribute
	public byte[] name;
	public byte[] serialNo;
	public int chunkSize;
	public int sectors;
	public SCSIAddress[] address;

    public BKSCStripeSet() {
    }

    public BKSCStripeSet(byte[] name, byte[] serialNo, int chunkSize,
                         int sectors, SCSIAddress[] address) {

        this.name = name;
        this.serialNo = serialNo;
        this.chunkSize = chunkSize;
        this.sectors = sectors;
        this.address = address;
    }

    /**
     * Serialize an BKSCStripeSet object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_opaque(this.name);
        xdrs.xdr_encode_opaque(this.serialNo);
        xdrs.xdr_encode_int(this.chunkSize);
        xdrs.xdr_encode_int(this.sectors);
        xdrs.xdr_encode_int(this.address.length);
        
        for (int i = 0; i < this.address.length; i++) {
            this.address[i].xdr_encode(xdrs);
        }
    }

    /**
     * Unserialize an XDR format BKSCStripeSet object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.name = xdrs.xdr_decode_opaque();
        this.serialNo = xdrs.xdr_decode_opaque();
        this.chunkSize = xdrs.xdr_decode_int();
        this.sectors = xdrs.xdr_decode_int();
        this.address = new SCSIAddress[xdrs.xdr_decode_int()];
        
        for (int i = 0; i < this.address.length; i++) {
            this.address[i] = new SCSIAddress();
            this.address[i].xdr_decode(xdrs);
        }
    }
}
