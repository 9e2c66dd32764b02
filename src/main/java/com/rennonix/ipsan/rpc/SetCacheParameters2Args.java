/*
 * Carries cache tuning for one virtual device: the same five leading ints as
 * SetCacheParametersArgs, then a skip-duplicates flag and a block of ten reserved ints. Encoding
 * and decoding use one fixed order, so the wire image always holds sixteen ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetCacheParameters2Args implements XDRType, Serializable {

	public int handle;
	public int vid;
	public int aggressivePercent;       /* 0 - 100 */
	public int inactivityBeforeFlush;   /* 0 - 3600 seconds */
	public int maxFlushCommands;        /* Maximum concurrent flush commands (1- 32) */
	public int skipDups;                /* Skip duplicate blocks during the flush: 1 -
	                                     *  Yes
	                                     *  0 - No
	                                     */
	public int[] reserved;
	
	/**
	 * Allocating ten zeros here lets a default-built object encode without any separate setup of
	 * reserved.
	 */
	public SetCacheParameters2Args(){
		reserved = new int[10];
	}
	
	public SetCacheParameters2Args(int handle, 
								   int vid, 
								   int aggressivePercent, 
								   int inactivityBeforeFlush, 
								   int maxFlushCommands, 
								   int skipDups,
								   int[] reserved) {
		this.handle = handle;
		this.vid = vid;
		this.aggressivePercent = aggressivePercent;
		this.inactivityBeforeFlush = inactivityBeforeFlush;
		this.maxFlushCommands = maxFlushCommands;
		this.skipDups = skipDups;
		this.reserved = reserved;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(aggressivePercent);
		xdrs.xdr_encode_int(inactivityBeforeFlush);
		xdrs.xdr_encode_int(maxFlushCommands);
		xdrs.xdr_encode_int(skipDups);
		// Exactly ten reserved ints are written every time. The array must hold at least ten
		// entries, and any entries past the tenth are not sent.
		for(int i = 0; i < 10; i ++){
			xdrs.xdr_encode_int(reserved[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		aggressivePercent = xdrs.xdr_decode_int();
		inactivityBeforeFlush = xdrs.xdr_decode_int();
		maxFlushCommands = xdrs.xdr_decode_int();
		skipDups = xdrs.xdr_decode_int();
		// A fresh array replaces whatever was there, so decoding never writes into an array the
		// caller passed to the constructor.
		reserved = new int[10];
		for(int i = 0; i < 10; i ++){
			reserved[i] = xdrs.xdr_decode_int();
		}
	}

}
