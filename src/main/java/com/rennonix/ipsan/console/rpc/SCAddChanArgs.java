/*
 * Asks for a channel to be created on a named bridge by sending a connection handle, a 128-char
 * bridge name and then a SANvBUS record. The record is encoded and decoded in place after the
 * name, so both sides read the same fixed-size prefix before it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddChanArgs implements XDRType, Serializable {
	/** The connection handle returned by scConnect */
	public int scHandle;
	/** Name of the bridge */
	public char bridgeName[] = new char[128];
	/** Channel structure to be created */
	public SANvBUS channel = new SANvBUS();

	public SCAddChanArgs() {
	}

	public SCAddChanArgs(int scHandle, char[] bridgeName, SANvBUS channel) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.channel = channel;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		// Exactly 128 chars go out. A shorter bridgeName throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(this.bridgeName[i]);
		}
		// The channel record follows the name and supplies its own layout.
		channel.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		this.scHandle = stream.xdr_decode_int();
		this.bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			this.bridgeName[i] = stream.xdr_decode_char();
		}
		// Decodes into a new SANvBUS rather than the one already held.
		this.channel = new SANvBUS();
		this.channel.xdr_decode(stream);
	}
}
