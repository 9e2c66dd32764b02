/*
 * Holds four integers sent over XDR in the order adapter, channel, scsiID, lun, the same layout
 * SCSIAddress uses, with decode reading them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSIAlias implements XDRType, Serializable {
	
	public int adapter;
	public int channel;
	public int scsiID;
	public int lun;
	
	public SCSIAlias() {}
	
	public SCSIAlias(int adapter, int channel, int scsiID, int lun) {
		this.adapter = adapter;
		this.channel = channel;
		this.scsiID = scsiID;
		this.lun = lun;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(adapter);
		xdrs.xdr_encode_int(channel);
		xdrs.xdr_encode_int(scsiID);
		xdrs.xdr_encode_int(lun);
	}
	
	/**
	 * Reads straight into this object's fields in wire order, so a failed read leaves the fields
	 * read so far already changed.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		adapter = xdrs.xdr_decode_int();
		channel = xdrs.xdr_decode_int();
		scsiID = xdrs.xdr_decode_int();
		lun = xdrs.xdr_decode_int();
	}
	
}
