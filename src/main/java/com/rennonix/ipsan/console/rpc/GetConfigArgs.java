/*
 * Packs the nine int arguments of a configuration request into an XDR stream and unpacks them
 * again. Both methods walk the fields in one fixed order, from handle first to sequential last,
 * and that order is the whole wire layout.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetConfigArgs.
 */

public class GetConfigArgs implements XDRType, Serializable {
	public int handle;
	public int rescan;
	public int adapter;
	public int channel;
	public int from_scsi;
	public int to_scsi;
	public int from_lun;
	public int to_lun;
	public int sequential;


	public GetConfigArgs() {
	}


	/**
	 * Values are stored exactly as given, with no range check, so a from value larger than its
	 * matching to value passes through unchanged.
	 */
	public GetConfigArgs(int handle, int rescan, int adapter, int channel, int from_scsi, int to_scsi, int from_lun, int to_lun, int sequential) {
		this.handle = handle;
		this.rescan = rescan;
		this.adapter = adapter;
		this.channel = channel;
		this.from_scsi = from_scsi;
		this.to_scsi = to_scsi;
		this.from_lun = from_lun;
		this.to_lun = to_lun;
		this.sequential = sequential;
	}


	/**
	 * The stream holds only bare ints with no field tags, so any reordering here has to be
	 * mirrored in xdr_decode and on the peer.
	 */
	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		xdr.xdr_encode_int(rescan);
		xdr.xdr_encode_int(adapter);
		xdr.xdr_encode_int(channel);
		xdr.xdr_encode_int(from_scsi);
		xdr.xdr_encode_int(to_scsi);
		xdr.xdr_encode_int(from_lun);
		xdr.xdr_encode_int(to_lun);
		xdr.xdr_encode_int(sequential);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		rescan = xdr.xdr_decode_int();
		adapter = xdr.xdr_decode_int();
		channel = xdr.xdr_decode_int();
		from_scsi = xdr.xdr_decode_int();
		to_scsi = xdr.xdr_decode_int();
		from_lun = xdr.xdr_decode_int();
		to_lun = xdr.xdr_decode_int();
		sequential = xdr.xdr_decode_int();
	}


}
