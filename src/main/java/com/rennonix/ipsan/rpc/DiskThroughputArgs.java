/*
 * Encodes five ints (handle, adapter, channel, scsi and lun) in that order and decodes them the
 * same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DiskThroughputArgs implements XDRType, Serializable {

	public DiskThroughputArgs() {
	}

	public DiskThroughputArgs(int handle, int adapter, int channel, int scsi, int lun) {
		this.handle = handle;
		this.adapter = adapter;
		this.channel = channel;
		this.scsi = scsi;
		this.lun = lun;
	}

	/**
	 * With handle 9 and adapter, channel, scsi, lun set to 0, 0, 3, 1, the stream gets the ints 9,
	 * 0, 0, 3, 1; decoding assigns them back by position, so the order here must match xdr_decode.
	 */
	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(adapter);
		x.xdr_encode_int(channel);
		x.xdr_encode_int(scsi);
		x.xdr_encode_int(lun);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		adapter = x.xdr_decode_int();
		channel = x.xdr_decode_int();
		scsi = x.xdr_decode_int();
		lun = x.xdr_decode_int();
	}

	public int handle;
	public int adapter;
	public int channel;
	public int scsi;
	public int lun;
}
