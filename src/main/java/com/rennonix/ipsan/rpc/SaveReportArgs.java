/*
 * Mirrors the peer struct quoted below: a handle, then a report name and a report body, each sent
 * as opaque bytes rather than a Java String. Encoding and decoding follow that field order, so
 * reordering the writes breaks the exchange.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SaveReportArgs implements XDRType, Serializable {

	/**
	 * 對應到IPSAN的定義
	 * 
	 * SaveReportArgs::
	 ***************************************************
	struct SaveReportArgs{
		int handle;
		// Report name
		opaque name [];
		// Report data
		opaque reportData [];
	}
 	*
 	***************************************************
	 */

	public int handle;
	/**
	 * Kept as raw bytes, so whoever fills it chooses the character encoding.
	 */
	public byte[] name;
	public byte[] reportData;
	
	public SaveReportArgs(int handle, byte[] name, byte[] reportData) {
		this.handle = handle;
		this.name = name;
		this.reportData = reportData;
	}
	
	public SaveReportArgs() {
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(name);
		xdrs.xdr_encode_opaque(reportData);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_opaque();
		reportData = xdrs.xdr_decode_opaque();
	}

}
