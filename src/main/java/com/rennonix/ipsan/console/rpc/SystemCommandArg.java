/*
 * Wraps one byte array, arg, as the sole argument of a system-command call and writes or reads it
 * on an XDR stream as a single opaque field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SystemCommandArg implements XDRType, Serializable {
	public byte [] arg;
	
	public SystemCommandArg() {
	}
	
	public SystemCommandArg(byte [] str) {
		this.arg = str;
	}
	
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_opaque(arg);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.arg = xs.xdr_decode_opaque();
	}	
}
