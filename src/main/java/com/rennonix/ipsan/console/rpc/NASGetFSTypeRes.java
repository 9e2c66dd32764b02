/*
 * Reply payload of three ints (message code, fsType and blockSize), serialized over XDR in that
 * order with no length or tags.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetFSTypeRes implements XDRType, java.io.Serializable {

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

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(fsType);
		stream.xdr_encode_int(blockSize);
	}

	/**
	 * The order must match xdr_encode exactly because the stream is purely positional.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		fsType = stream.xdr_decode_int();
		blockSize = stream.xdr_decode_int();
	}

}
