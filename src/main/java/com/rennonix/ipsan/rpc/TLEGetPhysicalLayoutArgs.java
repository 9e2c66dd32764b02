/*
 * Packs a request of five ints into an XDRStream and reads it back. The order is handle, adapter,
 * channel, id and lun, and both methods walk the fields in that fixed order. A peer reading or
 * writing a different order would silently swap values, since nothing on the stream labels the
 * fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetPhysicalLayoutArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int adapter;
	public int channel;
	public int id;
	public int lun;

	public TLEGetPhysicalLayoutArgs() {
	}

	public TLEGetPhysicalLayoutArgs(int handle, int adapter, int channel, int id, int lun) {
		this.handle = handle;
		this.adapter = adapter;
		this.channel = channel;
		this.id = id;
		this.lun = lun;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.adapter);
		xdrs.xdr_encode_int(this.channel);
		xdrs.xdr_encode_int(this.id);
		xdrs.xdr_encode_int(this.lun);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.adapter = xdrs.xdr_decode_int();
		this.channel = xdrs.xdr_decode_int();
		this.id = xdrs.xdr_decode_int();
		this.lun = xdrs.xdr_decode_int();
	}
}
