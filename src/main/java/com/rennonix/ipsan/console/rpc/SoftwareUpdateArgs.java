/*
 * Packs a handle and three opaque byte arrays, type, filename and content, for one RPC call, and
 * reads them back in the same order. Each array is variable length, so on decode the size of
 * content comes from the stream rather than from the code, and the object holds all of content in
 * memory at once.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SoftwareUpdateArgs
 *   struct SoftwareUpdateArgs {
 *      int Handle;
 *      opaque Type<>;
 *      opaque FileName<>;
 *      opaque Content<>;
 *   };
 *
 */
public class SoftwareUpdateArgs implements XDRType, Serializable {

	public int handle;
	public byte type[];
	public byte filename[];
	public byte content[];
	
	public SoftwareUpdateArgs() {
		super();
	}

	public SoftwareUpdateArgs(int handle, byte[] type, byte[] filename, byte[] content) {
		super();
		this.handle = handle;
		this.type = type;
		this.filename = filename;
		this.content = content;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(type);
		xs.xdr_encode_opaque(filename);
		xs.xdr_encode_opaque(content);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		type = xs.xdr_decode_opaque();
		filename = xs.xdr_decode_opaque();
		content = xs.xdr_decode_opaque();
	}
}
