/*
 * Carries the TLEVTapeInfo3 fields plus actualDataOnTapeB and serializes them through XDRStream.
 * The new Int64 sits right after endOfData rather than at the end, so this layout is not
 * TLEVTapeInfo3's with a tail added. From status onward every field is shifted by one Int64, so
 * sender and receiver must agree on which class they use.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEVTapeInfo4 implements XDRType, Serializable
{
	public int vid;
	public String barcode;
	public int isTapeOnDemand;
	public int blockSize;
	public int compressed;
	public int writeProtected;
	public Int64 endOfData = new Int64();
	/**
	 * The four Int64 fields are preset so that a default-constructed record encodes without a
	 * null. Values passed to the full constructor replace them by reference.
	 */
	public Int64 actualDataOnTapeB = new Int64();
	public int status;
	public int location;
	public int locationID;
	public int timeCompleted;
	public int time2Del;
	public Int64 maxCapacityB = new Int64();
	public Int64 allocatedSizeB = new Int64();
	public int usingFixedBlockSize;
	public int createTime;
	public int parentLibVID;
	
	
	public TLEVTapeInfo4() {}
	/**
	 * Stores every argument as given, including the four Int64 references. None is checked for
	 * null, so a null Int64 surfaces only when xdr_encode runs.
	 */
	public TLEVTapeInfo4(
			int vid,
			String barcode,
			int isTapeOnDemand,
			int blockSize,
			int compressed,
			int writeProtected,
			Int64 endOfData,
			Int64 actualDataOnTapeB,
			int status,
			int location,
			int locationID,
			int timeCompleted,
			int time2Del,
			Int64 maxCapacityB,
			Int64 allocatedSizeB,
			int usingFixedBlockSize,
			int createTime,
			int parentLibVID) {
		this.vid = vid;
		this.barcode = barcode;
		this.isTapeOnDemand = isTapeOnDemand;
		this.blockSize = blockSize;
		this.compressed = compressed;
		this.writeProtected = writeProtected;
		this.endOfData = endOfData;
		this.actualDataOnTapeB = actualDataOnTapeB;
		this.status = status;
		this.location = location;
		this.locationID = locationID;
		this.timeCompleted = timeCompleted;
		this.time2Del = time2Del;
		this.maxCapacityB = maxCapacityB;
		this.allocatedSizeB = allocatedSizeB;
		this.usingFixedBlockSize = usingFixedBlockSize;
		this.createTime = createTime;
		this.parentLibVID = parentLibVID;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_string(barcode);
		xdrs.xdr_encode_int(isTapeOnDemand);
		xdrs.xdr_encode_int(blockSize);
		xdrs.xdr_encode_int(compressed);
		xdrs.xdr_encode_int(writeProtected);
		endOfData.xdr_encode(xdrs);
		// Written immediately after endOfData. Moving this call without moving the matching decode
		// in xdr_decode would misalign every later field.
		actualDataOnTapeB.xdr_encode(xdrs);
		xdrs.xdr_encode_int(status);
		xdrs.xdr_encode_int(location);
		xdrs.xdr_encode_int(locationID);
		xdrs.xdr_encode_int(timeCompleted);
		xdrs.xdr_encode_int(time2Del);
		maxCapacityB.xdr_encode(xdrs);
		allocatedSizeB.xdr_encode(xdrs);
		xdrs.xdr_encode_int(usingFixedBlockSize);
		xdrs.xdr_encode_int(createTime);
		xdrs.xdr_encode_int(parentLibVID);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		vid = xdrs.xdr_decode_int();
		barcode = xdrs.xdr_decode_string();
		isTapeOnDemand = xdrs.xdr_decode_int();
		blockSize = xdrs.xdr_decode_int();
		compressed = xdrs.xdr_decode_int();
		writeProtected = xdrs.xdr_decode_int();
		// Every Int64 is decoded into a new instance, which keeps the constructor's references out
		// of the decode path.
		endOfData = new Int64();
		endOfData.xdr_decode(xdrs);
		actualDataOnTapeB = new Int64();
		actualDataOnTapeB.xdr_decode(xdrs);
		status = xdrs.xdr_decode_int();
		location = xdrs.xdr_decode_int();
		locationID = xdrs.xdr_decode_int();
		timeCompleted = xdrs.xdr_decode_int();
		time2Del = xdrs.xdr_decode_int();
		maxCapacityB = new Int64();
		maxCapacityB.xdr_decode(xdrs);
		allocatedSizeB = new Int64();
		allocatedSizeB.xdr_decode(xdrs);
		// The three trailing ints keep the same relative order as in TLEVTapeInfo3, after
		// maxCapacityB and allocatedSizeB.
		usingFixedBlockSize = xdrs.xdr_decode_int();
		createTime = xdrs.xdr_decode_int();
		parentLibVID = xdrs.xdr_decode_int();
	}
}
