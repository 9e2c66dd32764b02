/*
 * Carries a handle, two volume ids, an isTargetNew int and an opaque XML block, and converts them
 * to and from XDR in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * SnapshotCopyArgs
 *   struct SnapshotCopyArgs {
 *	    int Handle;
 *	    int SourceSnapshotVID;
 *	    int TargetVID;
 *	    int isNewTarget;
 *	    opaque xmlData<>;  
 *   }
 */
public class SnapshotCopyArgs implements XDRType, Serializable{
	
	public int handle;
	/**
	 * vid1 fills the SourceSnapshotVID slot and vid2 fills the TargetVID slot of the struct in the
	 * class comment. Swapping them in either codec method would swap source and target without any
	 * error, since both are plain ints.
	 */
	public int vid1;
	public int vid2;
	public int isTargetNew;
	public byte[] xmlData;
	
	public SnapshotCopyArgs() {
		super();
	}
	
	public SnapshotCopyArgs(int handle, int vid1, int vid2, int isTargetNew, byte[] xmlData) {
		super();
		this.handle = handle;
		this.vid1 = vid1;
		this.vid2 = vid2;
		this.isTargetNew = isTargetNew;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(vid1);
		xs.xdr_encode_int(vid2);
		xs.xdr_encode_int(isTargetNew);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		vid1 = xs.xdr_decode_int();
		vid2 = xs.xdr_decode_int();
		isTargetNew = xs.xdr_decode_int();
		xmlData = xs.xdr_decode_opaque();	
	}
}
