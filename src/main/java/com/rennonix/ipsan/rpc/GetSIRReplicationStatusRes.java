/*
 * Carries a replication-status reply and moves it to and from an XDR stream: one int return code,
 * a status string, then six more ints. Encoding and decoding handle the fields in the same fixed
 * order, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSIRReplicationStatusRes implements XDRType, Serializable {
	public int rc;
	public String status;
	public int errorCode;
	public int vid;
	public int tapeActivated;
	public int isQueued;
	public int isDirtyAvail;
	public int dirty_sectors;

	public GetSIRReplicationStatusRes() {
	}

	public GetSIRReplicationStatusRes(int rc,String status,int errorCode,int vid,int tapeActivated,int isQueued,int isDirtyAvail,int dirty_sectors) {
		this.rc = rc;
		this.status = status;
		this.errorCode = errorCode;
		this.vid = vid;
		this.tapeActivated = tapeActivated;
		this.isQueued = isQueued;
		this.isDirtyAvail = isDirtyAvail;
		this.dirty_sectors = dirty_sectors;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
		xdrs.xdr_encode_string(status);
		xdrs.xdr_encode_int(errorCode);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(tapeActivated);
		xdrs.xdr_encode_int(isQueued);
		xdrs.xdr_encode_int(isDirtyAvail);
		xdrs.xdr_encode_int(dirty_sectors);
		
	}

	/**
	 * Reads fields in exactly the order xdr_encode writes them. If a field is added or moved on
	 * only one side, every later value is read into the wrong field.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		rc = xdrs.xdr_decode_int();
		status = xdrs.xdr_decode_string();
		errorCode = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		tapeActivated = xdrs.xdr_decode_int();
		isQueued = xdrs.xdr_decode_int();
		isDirtyAvail = xdrs.xdr_decode_int();
		dirty_sectors = xdrs.xdr_decode_int();
	}
}
