/*
 * Carries a bond-port creation request over XDR. An int handle comes first, then the IP address,
 * netmask and broadcast as fixed 4-byte opaques, then a count-prefixed list of PhysicalNICPort
 * entries. Decoding reads these in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class AddBondPortArgs implements XDRType, Serializable {
	public int handle;
	public byte ipAddress[] = new byte[4];
	public byte netmask[] = new byte[4];
	public byte broadcast[] = new byte[4];
	public PhysicalNICPort basePort[];

	public AddBondPortArgs() {
	}

	/**
	 * The arrays are stored by reference, not copied, so changes the caller makes afterward appear
	 * in the encoding.
	 */
	public AddBondPortArgs(int handle, byte ipAddress[], byte netmask[],
			byte broadcast[], PhysicalNICPort basePort[]) {
		this.handle = handle;
		this.ipAddress = ipAddress;
		this.netmask = netmask;
		this.broadcast = broadcast;
		this.basePort = basePort;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(ipAddress, 4);
		xdrs.xdr_encode_opaque(netmask, 4);
		xdrs.xdr_encode_opaque(broadcast, 4);
		// basePort must be non-null here. Its length is written before the entries, so two ports
		// give 2 followed by each port's own encoding.
		xdrs.xdr_encode_int(basePort.length);
		for (int i = 0; i < basePort.length; i++) {
			basePort[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		ipAddress = xdrs.xdr_decode_opaque(4);
		netmask = xdrs.xdr_decode_opaque(4);
		broadcast = xdrs.xdr_decode_opaque(4);
		int count = xdrs.xdr_decode_int();
		ArrayList ports = new ArrayList();
		for (int i = 0; i < count; i++) {
			PhysicalNICPort port = new PhysicalNICPort();
			port.xdr_decode(xdrs);
			ports.add(port);
		}
		// A decoded count of zero yields an empty array rather than null.
		basePort = (PhysicalNICPort[]) ports.toArray(new PhysicalNICPort[ports.size()]);
	}
}
