/*
 * Converts three ints, handle, vid and enabled, to and from XDR for an RPC call; enabled fills the
 * isOn slot of the struct. Both methods must keep the handle, vid, enabled order, because nothing
 * on the wire tells the three ints apart.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetSnapshotOptionArgs
 *   struct SetSnapshotOptionArgs {
 *	    int Handle;
 *	    int VID;
 *	    int isOn;
 *  };
 *
 */
public class SetSnapshotOptionArgs implements XDRType, Serializable {

	public int handle;
	public int vid;
	public int enabled;
	
	public SetSnapshotOptionArgs() {
		super();
	}

	public SetSnapshotOptionArgs(int handle, int vid, int enabled) {
		super();
		this.handle = handle;
		this.vid = vid;
		this.enabled = enabled;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(vid);
		xs.xdr_encode_int(enabled);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		vid = xs.xdr_decode_int();
		enabled = xs.xdr_decode_int();
	}
	
}
