/*
 * Carries a reply made of a msgCode and two length-prefixed lists, ClientWWPNPort entries and then
 * ServerWWPNPort entries. Encoder and decoder walk the same sequence, count then elements for each
 * list, and every element reads or writes its own fields on the shared stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetFibreChannelOptionRes implements XDRType, Serializable {
	public int msgCode;
	public ClientWWPNPort[] clientPorts;
	public ServerWWPNPort[] serverPorts;

	public SetFibreChannelOptionRes() {
	}

	public SetFibreChannelOptionRes(int msgCode, ClientWWPNPort[] clientPorts,
			ServerWWPNPort[] serverPorts) {
		this.msgCode = msgCode;
		this.clientPorts = clientPorts;
		this.serverPorts = serverPorts;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.clientPorts.length);
		for (int i = 0; i < this.clientPorts.length; i++)
			this.clientPorts[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.serverPorts.length);
		for (int i = 0; i < this.serverPorts.length; i++)
			this.serverPorts[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		this.clientPorts = new ClientWWPNPort[xdrs.xdr_decode_int()];
		for (int i = 0; i < this.clientPorts.length; i++) {
			this.clientPorts[i] = new ClientWWPNPort();
			this.clientPorts[i].xdr_decode(xdrs);
		}
		// The server count is read only after every client record is decoded; with 1 client and 3
		// servers the stream holds msgCode, 1, one client record, 3, three server records.
		this.serverPorts = new ServerWWPNPort[xdrs.xdr_decode_int()];
		for (int i = 0; i < this.serverPorts.length; i++) {
			this.serverPorts[i] = new ServerWWPNPort();
			this.serverPorts[i].xdr_decode(xdrs);
		}
	}
}
