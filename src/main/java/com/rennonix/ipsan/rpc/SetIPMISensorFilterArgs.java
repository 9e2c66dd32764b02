/*
 * Sends a handle and an array of IPMISensor records over XDR as a counted list: an int length,
 * then each sensor written in turn by its own xdr_encode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPMISensorFilterArgs implements XDRType, Serializable {
	public int handle;
	public IPMISensor[] sensors;

	public SetIPMISensorFilterArgs() {
	}

	public SetIPMISensorFilterArgs(int handle, IPMISensor[] sensors) {
		this.handle = handle;
		this.sensors = sensors;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(sensors.length);
		for (int i=0; i<sensors.length; i++)
			sensors[i].xdr_encode(xdrs);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// The array is sized from the length prefix, so a count of 0 gives an empty array. A fresh
		// IPMISensor is built before each element decodes into it.
		sensors = new IPMISensor[xdrs.xdr_decode_int()];
		for (int i=0; i<sensors.length; i++) {
			sensors[i] = new IPMISensor();
			sensors[i].xdr_decode(xdrs);
		}
	}
}
