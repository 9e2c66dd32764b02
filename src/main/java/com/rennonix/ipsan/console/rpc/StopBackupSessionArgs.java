/*
 * Holds the four integer arguments of a stop-backup-session request and moves them to and from an
 * XDR stream. Encoding writes handle, isGroupID, id and mode in that order; decoding must read the
 * same order, or every field after a mismatch takes the wrong value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopBackupSessionArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int id;
	public int mode;
	
	public StopBackupSessionArgs() {
	}
	
	public StopBackupSessionArgs(int handle, int isGroupID, int id, int mode) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.mode = mode;	
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		xs.xdr_encode_int(id);
		xs.xdr_encode_int(mode);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		this.id = xs.xdr_decode_int();
		this.mode = xs.xdr_decode_int();
	}	
	
}
