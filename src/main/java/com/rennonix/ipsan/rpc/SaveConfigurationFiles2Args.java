/*
 * Names a file by string together with a handle, an offset and a chunk size, sent as handle,
 * fileName, offset, chunkSizeKB.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SaveConfigurationFiles2Args implements XDRType, Serializable {

	public int handle;
	public String fileName;
	public int offset;
	public int chunkSizeKB;

	public SaveConfigurationFiles2Args() {
	}

	public SaveConfigurationFiles2Args(int handle, String fileName, int offset, int chunkSizeKB) {
		this.handle = handle;
		this.fileName = fileName;
		this.offset = offset;
		this.chunkSizeKB = chunkSizeKB;
	}

	/**
	 * fileName is the only variable-length field, so the two integers after it land wherever the
	 * string's encoding ends; decode reads the string at the same position to stay aligned.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(fileName);
		xdrs.xdr_encode_int(offset);
		xdrs.xdr_encode_int(chunkSizeKB);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		fileName = xdrs.xdr_decode_string();
		offset = xdrs.xdr_decode_int();
		chunkSizeKB = xdrs.xdr_decode_int();
	}

}
