/*
 * Serializes a rename request: two ints, handle and vid, then the new device name as opaque bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASRenameDeviceArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;
	public byte newVdevName[];

	public NASRenameDeviceArgs() {
	}

	public NASRenameDeviceArgs(int handle, int vid, byte newVdevName[]) {
		this.handle = handle;
		this.vid = vid;
		this.newVdevName = newVdevName;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.vid);
		s.xdr_encode_opaque(this.newVdevName);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.vid = s.xdr_decode_int();
		// The name is read last, after the fixed-size ints, matching the order xdr_encode writes
		// them.
		this.newVdevName = s.xdr_decode_opaque();
	}
}
