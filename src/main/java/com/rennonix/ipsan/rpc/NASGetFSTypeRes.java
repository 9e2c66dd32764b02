/*
 * Reply holding three ints, msgCode, fsType and blockSize, moved over an XDRStream. Encoding and
 * decoding use the same fixed order, so the peer must lay out the values the same way, and any new
 * field needs matching changes in both methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetFSTypeRes implements XDRType, Serializable {

	public int msgCode;
	public int fsType;
	public int blockSize;

	public NASGetFSTypeRes() {
	}

	public NASGetFSTypeRes(int msgCode, int fsType, int blockSize) {
		this.msgCode = msgCode;
		this.fsType = fsType;
		this.blockSize = blockSize;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(fsType);
		x.xdr_encode_int(blockSize);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		fsType = x.xdr_decode_int();
		blockSize = x.xdr_decode_int();
	}
}
