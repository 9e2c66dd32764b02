/*
 * Holds vid, lastCompleted and lastCompletedUsec as the input of a umap bit count query and writes
 * or reads them as three XDR integers in that order; the decoder must keep the encoder's order for
 * each value to land in its own field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UmapBitCountInput implements XDRType, Serializable {
	public int vid;
	public int lastCompleted;
	public int lastCompletedUsec;
	
	public UmapBitCountInput() {
	}
	
	public UmapBitCountInput(int vid, int lastCompleted, int lastCompletedUsec) {
		this.vid = vid;
		this.lastCompleted = lastCompleted;
		this.lastCompletedUsec = lastCompletedUsec;	
	}
	
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(vid);
		xs.xdr_encode_int(lastCompleted);
		xs.xdr_encode_int(lastCompletedUsec);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.vid = xs.xdr_decode_int();
		this.lastCompleted = xs.xdr_decode_int();
		this.lastCompletedUsec = xs.xdr_decode_int();		
	}	

}
