/*
 * Encodes a request made of handle, repositoryID and four int arrays, vlibID, plibID, vdriveID and
 * pdriveID, and decodes it back. Each array goes out as its length followed by its elements. The
 * four blocks follow one another with no separator, so their order is the only thing that tells
 * them apart. xdr_decode reads the blocks in exactly the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetSerialNumbers2Args implements XDRType, java.io.Serializable {
	public int handle;
	public int repositoryID;
	public int[] vlibID;
	public int[] plibID;
	public int[] vdriveID;
	public int[] pdriveID;

	public TLEGetSerialNumbers2Args() {
	}

	public TLEGetSerialNumbers2Args(int handle, int repositoryID, int[] vlibID, int[] plibID, int[] vdriveID,
			int[] pdriveID) {
		this.handle = handle;
		this.repositoryID = repositoryID;
		this.vlibID = vlibID;
		this.plibID = plibID;
		this.vdriveID = vdriveID;
		this.pdriveID = pdriveID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.repositoryID);
		// Example: vlibID {3, 5} followed by an empty plibID writes 2, 3, 5, 0 before the vdriveID
		// block starts.
		xdrs.xdr_encode_int(this.vlibID.length);
		for (int i = 0; i < this.vlibID.length; i++)
			xdrs.xdr_encode_int(this.vlibID[i]);
		xdrs.xdr_encode_int(this.plibID.length);
		for (int i = 0; i < this.plibID.length; i++)
			xdrs.xdr_encode_int(this.plibID[i]);
		xdrs.xdr_encode_int(this.vdriveID.length);
		for (int i = 0; i < this.vdriveID.length; i++)
			xdrs.xdr_encode_int(this.vdriveID[i]);
		xdrs.xdr_encode_int(this.pdriveID.length);
		for (int i = 0; i < this.pdriveID.length; i++)
			xdrs.xdr_encode_int(this.pdriveID[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int vlibID_length = 0;
		int plibID_length = 0;
		int vdriveID_length = 0;
		int pdriveID_length = 0;

		this.handle = xdrs.xdr_decode_int();
		this.repositoryID = xdrs.xdr_decode_int();
		// Each length read here sets the size of the next array. It also fixes how many ints
		// belong to that array before the following length is read.
		vlibID_length = xdrs.xdr_decode_int();
		this.vlibID = new int[vlibID_length];
		for (int i = 0; i < vlibID_length; i++)
			this.vlibID[i] = xdrs.xdr_decode_int();
		plibID_length = xdrs.xdr_decode_int();
		this.plibID = new int[plibID_length];
		for (int i = 0; i < plibID_length; i++)
			this.plibID[i] = xdrs.xdr_decode_int();
		vdriveID_length = xdrs.xdr_decode_int();
		this.vdriveID = new int[vdriveID_length];
		for (int i = 0; i < vdriveID_length; i++)
			this.vdriveID[i] = xdrs.xdr_decode_int();
		pdriveID_length = xdrs.xdr_decode_int();
		this.pdriveID = new int[pdriveID_length];
		for (int i = 0; i < pdriveID_length; i++)
			this.pdriveID[i] = xdrs.xdr_decode_int();
	}
}
