/*
 * Describes one tape record made of ints, a string and an Int64, and converts it to and from
 * XDRStream. Both methods touch the fields in one sequence. Adding, removing or reordering a field
 * therefore means changing both methods together, or the reader misreads every value after the
 * change.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEVTapeInfo implements XDRType, Serializable
{
	public int vid;
	public String barcode;
	public int isTapeOnDemand;
	public int blockSize;
	public int compressed;
	public int writeProtected;
	/**
	 * Starts as a fresh Int64 so that an object built with the no-argument constructor can be
	 * encoded without hitting a null. The full constructor replaces it with the caller's instance.
	 */
	public Int64 endOfData = new Int64();
	public int status;
	public int location;
	public int locationID;
	
	
	public TLEVTapeInfo() {}
	public TLEVTapeInfo(
			int vid,
			String barcode,
			int isTapeOnDemand,
			int blockSize,
			int compressed,
			int writeProtected,
			Int64 endOfData,
			int status,
			int location,
			int locationID) {
		this.vid = vid;
		this.barcode = barcode;
		this.isTapeOnDemand = isTapeOnDemand;
		this.blockSize = blockSize;
		this.compressed = compressed;
		this.writeProtected = writeProtected;
		this.endOfData = endOfData;
		this.status = status;
		this.location = location;
		this.locationID = locationID;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_string(barcode);
		xdrs.xdr_encode_int(isTapeOnDemand);
		xdrs.xdr_encode_int(blockSize);
		xdrs.xdr_encode_int(compressed);
		xdrs.xdr_encode_int(writeProtected);
		endOfData.xdr_encode(xdrs);
		xdrs.xdr_encode_int(status);
		xdrs.xdr_encode_int(location);
		xdrs.xdr_encode_int(locationID);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		vid = xdrs.xdr_decode_int();
		barcode = xdrs.xdr_decode_string();
		isTapeOnDemand = xdrs.xdr_decode_int();
		blockSize = xdrs.xdr_decode_int();
		compressed = xdrs.xdr_decode_int();
		writeProtected = xdrs.xdr_decode_int();
		// A new Int64 is made before decoding, so the decoded value lands in an object this record
		// owns rather than in an instance passed to the constructor.
		endOfData = new Int64();
		endOfData.xdr_decode(xdrs);
		status = xdrs.xdr_decode_int();
		location = xdrs.xdr_decode_int();
		locationID = xdrs.xdr_decode_int();
	}
}
