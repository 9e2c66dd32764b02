/*
 * Holds handle and vid ints, a hostname opaque and a trailing port int, encoded and decoded in
 * that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MarkReplicationInSyncArgs implements XDRType, Serializable {
	public int handle;
	public int vid;
	public byte[] hostname;
	public int port;
	public MarkReplicationInSyncArgs() {	}
	public MarkReplicationInSyncArgs(
		int handle,
		int vid,
		byte[] hostname,
		int port
	) {
		this.handle = handle;
		this.vid = vid;
		this.hostname = hostname;
		this.port = port;
	}
	/**
	 * port follows the variable-length hostname, so its position depends on hostname's padded
	 * length. A 9-byte hostname takes 4 + 12 bytes, which puts port at byte 24.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(vid);
		rs.xdr_encode_opaque(hostname);
		rs.xdr_encode_int(port);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		vid = rs.xdr_decode_int();
		hostname = rs.xdr_decode_opaque();
		port = rs.xdr_decode_int();
	}
}
