/*
 * Serializes a handle, a fixed eight-byte WWPN, a mode int and an opaque XML block for an RPC
 * call, and reads them back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetServerWWPNModeArgs
 *   struct SetServerWWPNModeArgs {
 *      int Handle;
 *      opaque WWPN[8];
 *      int ServerMode;
 *      opaque xmlData<>;
 *   };
 *
 */
public class SetServerWWPNModeArgs implements XDRType, Serializable {

	public int handle;
	public byte[] WWPN = new byte[8];
	public int mode;
	public byte xmlData[];
	
	public SetServerWWPNModeArgs() {
		super();
	}

	public SetServerWWPNModeArgs(int handle, byte[] wWPN, int mode, byte[] xmlData) {
		super();
		this.handle = handle;
		WWPN = wWPN;
		this.mode = mode;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        // WWPN is written with the fixed length 8 taken from the struct, unlike the
        // variable-length xmlData, and decode asks the stream for exactly 8 bytes.
        xs.xdr_encode_opaque(WWPN, 8);
	    xs.xdr_encode_int(mode);
        xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		WWPN = xs.xdr_decode_opaque(8);
		mode = xs.xdr_decode_int();
		xmlData = xs.xdr_decode_opaque();
	}
	
}
