/*
 * Moves a request of two ints, handle then vid, to and from an XDR stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASMountDeviceArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;

	public NASMountDeviceArgs() {
	}

	public NASMountDeviceArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.vid);
	}

	/**
	 * Reads in the encode order, since swapping the two would exchange handle and vid without any
	 * error.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.vid = s.xdr_decode_int();
	}
}
