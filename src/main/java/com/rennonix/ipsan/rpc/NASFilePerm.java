/*
 * Describes a file or directory by three byte arrays and an int mode, and moves them through an
 * XDRStream in the order name, owner, group, mode. It is also nested inside NASFilePermRes, so its
 * field order forms part of that record's layout as well.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFilePerm implements XDRType, Serializable{

	public byte[] name;	/* File or directory name */
	public byte[] owner;	/* Owner of file or directory */
	public byte[] group;	/* Group for file or directory */
	public int mode;	  /*UNIX permission value */

	public NASFilePerm() {}

	public NASFilePerm(byte[] name, byte[] owner, byte[] group, int mode) {
		this.name = name;
		this.owner = owner;
		this.group = group;
		this.mode = mode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(name);
		xdrs.xdr_encode_opaque(owner);
		xdrs.xdr_encode_opaque(group);
		xdrs.xdr_encode_int(mode);
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException {

		name = xdrs.xdr_decode_opaque();
		owner = xdrs.xdr_decode_opaque();
		group = xdrs.xdr_decode_opaque();
		mode = xdrs.xdr_decode_int();
	}
}
