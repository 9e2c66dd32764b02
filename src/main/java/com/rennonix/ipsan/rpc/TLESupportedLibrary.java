/*
 * Describes one library entry for XDR: type, three opaque identity fields, the slots, ieSlots and
 * drives counts, then a counted int list driveCompatible. Both methods walk the fields in one
 * fixed order, and the list is sent as its length followed by each value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLESupportedLibrary implements XDRType, Serializable {
	public int type;
	public byte[] vendorID;
	public byte[] productID;
	public byte[] revision;
	public int slots;
	public int ieSlots;
	public int drives;
	public int driveCompatible[];

	public TLESupportedLibrary() {
	}

	public TLESupportedLibrary(int type, byte[] vendorID, byte[] productID,
			byte[] revision, int slots, int ieSlots, int drives,
			int driveCompatible[]) {
		this.type = type;
		this.vendorID = vendorID;
		this.productID = productID;
		this.revision = revision;
		this.slots = slots;
		this.ieSlots = ieSlots;
		this.drives = drives;
		this.driveCompatible = driveCompatible;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_opaque(vendorID);
		xdrs.xdr_encode_opaque(productID);
		xdrs.xdr_encode_opaque(revision);
		xdrs.xdr_encode_int(slots);
		xdrs.xdr_encode_int(ieSlots);
		xdrs.xdr_encode_int(drives);
		// The drives field and the length of driveCompatible are sent separately, and nothing in
		// this class ties one to the other, so drives 4 may come with any number of entries.
		xdrs.xdr_encode_int(driveCompatible.length);

		for (int i = 0; i < driveCompatible.length; ++i) {
			xdrs.xdr_encode_int(driveCompatible[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		type = xdrs.xdr_decode_int();
		vendorID = xdrs.xdr_decode_opaque();
		productID = xdrs.xdr_decode_opaque();
		revision = xdrs.xdr_decode_opaque();
		slots = xdrs.xdr_decode_int();
		ieSlots = xdrs.xdr_decode_int();
		drives = xdrs.xdr_decode_int();
		// The array is sized from the count just read; a count of 0 gives an empty array.
		driveCompatible = new int[xdrs.xdr_decode_int()];

		for (int i = 0; i < driveCompatible.length; ++i) {
			driveCompatible[i] = xdrs.xdr_decode_int();
		}

	}

}
