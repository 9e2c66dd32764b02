/*
 * Sends cache tuning for one virtual device as five ints. In order they are the handle, the vid,
 * the aggressiveness percent, the seconds of inactivity before a flush and the limit on concurrent
 * flush commands. xdr_decode reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetCacheParametersArgs implements XDRType, Serializable {

	public int handle;
	public int vid;
	public int aggressivePercent;       /* 0 - 100 */
	public int inactivityBeforeFlush;   /* 0 - 3600 seconds */
	public int maxFlushCommands;        /* Maximum concurrent flush commands (1- 32) */

	public SetCacheParametersArgs(){}
	
	public SetCacheParametersArgs(int handle, 
								  int vid, 
								  int aggressivePercent, 
								  int inactivityBeforeFlush, 
								  int maxFlushCommands ) {
		this.handle = handle;
		this.vid = vid;
		this.aggressivePercent = aggressivePercent;
		this.inactivityBeforeFlush = inactivityBeforeFlush;
		this.maxFlushCommands = maxFlushCommands;
	}

	/**
	 * No range from the field comments is checked here; a value such as 150 for aggressivePercent
	 * is written unchanged.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(aggressivePercent);
		xdrs.xdr_encode_int(inactivityBeforeFlush);
		xdrs.xdr_encode_int(maxFlushCommands);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		aggressivePercent = xdrs.xdr_decode_int();
		inactivityBeforeFlush = xdrs.xdr_decode_int();
		maxFlushCommands = xdrs.xdr_decode_int();
	}

}
