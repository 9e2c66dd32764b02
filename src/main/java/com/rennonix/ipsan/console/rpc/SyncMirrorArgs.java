/*
 * Holds the handle and virtualID of a sync-mirror request and writes or reads them as two XDR
 * integers in that order; encode and decode must keep the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SyncMirrorArgs implements XDRType, Serializable {
	public int handle;
	public int virtualID;
	
	public SyncMirrorArgs() {
	}
	
	public SyncMirrorArgs(int handle, int virtualID) {
		this.handle = handle;
		this.virtualID = virtualID;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(virtualID);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.virtualID = xs.xdr_decode_int();
	}	
	
}
