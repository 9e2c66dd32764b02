/*
 * Request body pairing an int handle with a counted array of BondPort records; encoding writes the
 * handle, then the array length, then each element, and decoding reads them back in that same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveBondPortsArgs implements XDRType, Serializable {

	public int handle;

	public BondPort bondPort[];

	public RemoveBondPortsArgs() {
	}

	public RemoveBondPortsArgs(int handle, BondPort[] bondPorts) {
		super();
		this.handle = handle;
		this.bondPort = bondPorts;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// bondPort must be non-null here; the length prefix lets the decoder size its array before
		// any element arrives.
		xdrs.xdr_encode_int(bondPort.length);
		for (int i = 0; i < bondPort.length; i++) {
			bondPort[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
            handle = xdrs.xdr_decode_int();
            // The count read here sets the array size, so a count of 2 yields two new BondPort
            // objects, each filled from the stream in turn.
            bondPort = new BondPort[xdrs.xdr_decode_int()];

            for (int i = 0; i < bondPort.length; i++) {
                bondPort[i] = new BondPort();
                bondPort[i].xdr_decode(xdrs);
            }
	}
}
