/*
 * Holds one record of four ints and a byte array and moves it through XDRStream. xdr_encode and
 * xdr_decode walk the fields in the same order, and that order is the wire layout both ends must
 * share.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEVDriveInfo implements XDRType, Serializable
{
	public int vid;
	public byte[] serialNo;
	public int elementNo;
	public int status;
	public int isCompressionEnabled;
	
	
	public TLEVDriveInfo() {}
	public TLEVDriveInfo(
			int vid,
			byte[] serialNo,
			int elementNo,
			int status,
			int isCompressionEnabled) {
		this.vid = vid;
		this.serialNo = serialNo;
		this.elementNo = elementNo;
		this.status = status;
		this.isCompressionEnabled = isCompressionEnabled;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		// serialNo goes through the opaque codec, which carries a byte array of any length. Its
		// place between vid and elementNo must stay the same in both methods, or every later int
		// is read from the wrong position.
		xdrs.xdr_encode_opaque(serialNo);
		xdrs.xdr_encode_int(elementNo);
		xdrs.xdr_encode_int(status);
		xdrs.xdr_encode_int(isCompressionEnabled);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		vid = xdrs.xdr_decode_int();
		serialNo = xdrs.xdr_decode_opaque();
		elementNo = xdrs.xdr_decode_int();
		status = xdrs.xdr_decode_int();
		isCompressionEnabled = xdrs.xdr_decode_int();
	}
}
