/*
 * Holds the handle, mode, timeout and instance of a transaction request and moves them to and from
 * an XDR stream as four integers in that order. Decoding must read the order encoding writes, or
 * each field after a mismatch receives a neighbour's value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TransactionArgs implements XDRType, Serializable {
	public int handle;
	public int mode;
	public int timeout;
	public int instance;
	
	public TransactionArgs() {
	}
	
	public TransactionArgs(int handle, int mode, int timeout, int instance) {
		this.handle = handle;
		this.mode = mode;
		this.timeout = timeout;
		this.instance = instance;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(mode);
		xs.xdr_encode_int(timeout);
		xs.xdr_encode_int(instance);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.mode = xs.xdr_decode_int();
		this.timeout = xs.xdr_decode_int();
		this.instance = xs.xdr_decode_int();
	}	

}
