/*
 * Describes one drive entry for XDR transfer: an int type, then three opaque byte fields vendorID,
 * productID and revision, then three ints ending with the two tape sizes in MB. xdr_encode and
 * xdr_decode walk these seven fields in the same order, and both ends of the stream must share
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLESupportedDrive implements XDRType, Serializable {
	public int type;
	public byte[] vendorID;
	public byte[] productID;
	public byte[] revision;
	public int mediaType;
	public int compressedTapeSizeMB;
	public int uncompressedTapeSizeMB;

	public TLESupportedDrive() {
	}

	public TLESupportedDrive(int type, byte[] vendorID, byte[] productID,
			byte[] revision, int mediaType, int compressedTapeSizeMB,
			int uncompressedTapeSizeMB) {
		this.type = type;
		this.vendorID = vendorID;
		this.productID = productID;
		this.revision = revision;
		this.mediaType = mediaType;
		this.compressedTapeSizeMB = compressedTapeSizeMB;
		this.uncompressedTapeSizeMB = uncompressedTapeSizeMB;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(type);
		// The three byte arrays are sent as opaque blocks rather than strings, so this class
		// performs no character conversion on them.
		xdrs.xdr_encode_opaque(vendorID);
		xdrs.xdr_encode_opaque(productID);
		xdrs.xdr_encode_opaque(revision);
		xdrs.xdr_encode_int(mediaType);
		xdrs.xdr_encode_int(compressedTapeSizeMB);
		xdrs.xdr_encode_int(uncompressedTapeSizeMB);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		type = xdrs.xdr_decode_int();
		vendorID = xdrs.xdr_decode_opaque();
		productID = xdrs.xdr_decode_opaque();
		revision = xdrs.xdr_decode_opaque();
		mediaType = xdrs.xdr_decode_int();
		compressedTapeSizeMB = xdrs.xdr_decode_int();
		uncompressedTapeSizeMB = xdrs.xdr_decode_int();
	}

}
