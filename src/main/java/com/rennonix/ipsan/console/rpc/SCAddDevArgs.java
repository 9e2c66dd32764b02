package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Arguments for adding a device to a bridge.
 */
public class SCAddDevArgs implements XDRType, Serializable {
    /** The connection handle returned by <code>scConnect</code> */
    public int     scHandle;
    /** Name of the bridge */
    public char    bridgeName[] = new char[128];
    /** Device structure to be created */
    public SANvDEV device = new SANvDEV();

	public SCAddDevArgs() {
	}

	public SCAddDevArgs(int scHandle, char[] bridgeName, SANvDEV device) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.device = device;
	}

	/**
	 * Handle, 128 bridge-name chars, then the whole SANvDEV layout, which has its own fixed 128-
	 * and 36-char arrays. Each array must be at least its fixed length or encode throws.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(this.bridgeName[i]);
		}
		device.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		this.scHandle = stream.xdr_decode_int();
		this.bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			this.bridgeName[i] = stream.xdr_decode_char();
		}
		// A fresh device is decoded into, so a caller's SANvDEV is not overwritten.
		this.device = new SANvDEV();
		this.device.xdr_decode(stream);
	}
}
