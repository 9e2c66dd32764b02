/*
 * Carries the reply to a disk-information request: a message code, ten integer geometry and
 * identity fields, an opaque inquiry string and a variable-length array of stripe sets. xdr_encode
 * writes every field to an XDRStream in declaration order and xdr_decode reads them back in that
 * same order, so the two methods define the wire layout together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCGetDiskInfoRes mapping class for RPC message.
 */
public class BKSCGetDiskInfoRes implements XDRType, Serializable {

	// Program attribute
	public int msgCode;
	public int type;
	public int major;
	public int minor;
	public int flag;
	public int sectorSize;
	public int sectors;
	public int heads;
	public int cylinders;
	public int altCylinders;
	public int sectorsPerTrack;
	public byte[] inquiryString;
	/**
	 * Must be non-null before encoding, because xdr_encode reads its length; an empty array is
	 * allowed and encodes as a count of zero.
	 */
	public BKSCStripeSet[] set;

    public BKSCGetDiskInfoRes() {
    }

    /**
     * Stores each argument as given, so the byte and stripe-set arrays are shared with the caller,
     * not copied.
     */
    public BKSCGetDiskInfoRes(int msgCode, int type, int major, int minor,
                              int flag, int sectorSize, int sectors, int heads, int cylinders,
                              int altCylinders, int sectorsPerTrack, byte[] inquiryString,
                              BKSCStripeSet[] set) {

        this.msgCode = msgCode;
        this.type = type;
        this.major = major;
        this.minor = minor;
        this.flag = flag;
        this.sectorSize = sectorSize;
        this.sectors = sectors;
        this.heads = heads;
        this.cylinders = cylinders;
        this.altCylinders = altCylinders;
        this.sectorsPerTrack = sectorsPerTrack;
        this.inquiryString = inquiryString;
        this.set = set;
    }

    /**
     * Serialize an BKSCGetDiskInfoRes object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        // This order must stay identical to xdr_decode; moving or adding a field on one side only
        // shifts every later value on the other.
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.type);
        xdrs.xdr_encode_int(this.major);
        xdrs.xdr_encode_int(this.minor);
        xdrs.xdr_encode_int(this.flag);
        xdrs.xdr_encode_int(this.sectorSize);
        xdrs.xdr_encode_int(this.sectors);
        xdrs.xdr_encode_int(this.heads);
        xdrs.xdr_encode_int(this.cylinders);
        xdrs.xdr_encode_int(this.altCylinders);
        xdrs.xdr_encode_int(this.sectorsPerTrack);
        xdrs.xdr_encode_opaque(this.inquiryString);
        // The element count goes first so the reader knows how many stripe sets follow; two sets
        // are written as 2, then each set's own encoding.
        xdrs.xdr_encode_int(this.set.length);
        
        for (int i = 0; i < this.set.length; i++) {
            this.set[i].xdr_encode(xdrs);
        }
    }

    /**
     * Unserialize an XDR format BKSCGetDiskInfoRes object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.msgCode = xdrs.xdr_decode_int();
        this.type = xdrs.xdr_decode_int();
        this.major = xdrs.xdr_decode_int();
        this.minor = xdrs.xdr_decode_int();
        this.flag = xdrs.xdr_decode_int();
        this.sectorSize = xdrs.xdr_decode_int();
        this.sectors = xdrs.xdr_decode_int();
        this.heads = xdrs.xdr_decode_int();
        this.cylinders = xdrs.xdr_decode_int();
        this.altCylinders = xdrs.xdr_decode_int();
        this.sectorsPerTrack = xdrs.xdr_decode_int();
        this.inquiryString = xdrs.xdr_decode_opaque();
        // The array is sized from the count just read, then each slot gets a fresh BKSCStripeSet
        // decoded in place; a count of 0 leaves an empty array.
        this.set = new BKSCStripeSet[xdrs.xdr_decode_int()];
        
        for (int i = 0; i < this.set.length; i++) {
            this.set[i] = new BKSCStripeSet();
            this.set[i].xdr_decode(xdrs);
        }
    }
}
