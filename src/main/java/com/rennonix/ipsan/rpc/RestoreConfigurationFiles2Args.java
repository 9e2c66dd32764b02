/*
 * Bundles a handle, a file name, a file size, an offset and a data block as one XDR argument,
 * encoded and decoded field by field in declaration order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RestoreConfigurationFiles2Args implements XDRType, Serializable {
	public int handle;
	public String fileName;
	/**
	 * fileSize and offset are Java ints, so neither can exceed Integer.MAX_VALUE (2147483647).
	 */
	public int fileSize;
	public int offset;
	public byte[] data;

	public RestoreConfigurationFiles2Args() {
	}

	public RestoreConfigurationFiles2Args(int handle, String fileName, int fileSize, int offset, byte[] data) {
		this.handle = handle;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.offset = offset;
		this.data = data;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// Unlike the byte-array fields, the name is passed as a String, so XDRStream's string
		// codec does its text conversion.
		xdrs.xdr_encode_string(this.fileName);
		xdrs.xdr_encode_int(this.fileSize);
		xdrs.xdr_encode_int(this.offset);
		xdrs.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.fileName = xdrs.xdr_decode_string();
		this.fileSize = xdrs.xdr_decode_int();
		this.offset = xdrs.xdr_decode_int();
		this.data = xdrs.xdr_decode_opaque();
	}
}
