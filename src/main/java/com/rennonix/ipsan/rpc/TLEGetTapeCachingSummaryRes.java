/*
 * Carries a reply of three ints: msgCode, totalUnmigratedSizeMB and totalReclaimableSizeMB. Both
 * methods handle them in that fixed order with nothing labelling them on the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetTapeCachingSummaryRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public int totalUnmigratedSizeMB;
	public int totalReclaimableSizeMB;

	public TLEGetTapeCachingSummaryRes() {
	}

	public TLEGetTapeCachingSummaryRes(int msgCode, int totalUnmigratedSizeMB, int totalReclaimableSizeMB) {
		this.msgCode = msgCode;
		this.totalUnmigratedSizeMB = totalUnmigratedSizeMB;
		this.totalReclaimableSizeMB = totalReclaimableSizeMB;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.totalUnmigratedSizeMB);
		xdrs.xdr_encode_int(this.totalReclaimableSizeMB);
	}

	/**
	 * Decoding must follow the encode order exactly, because swapping the two size reads would
	 * silently exchange the unmigrated and reclaimable totals.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		this.totalUnmigratedSizeMB = xdrs.xdr_decode_int();
		this.totalReclaimableSizeMB = xdrs.xdr_decode_int();
	}
}
