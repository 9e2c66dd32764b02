/*
 * Packs a handle, an MPT port number and a variable-length array of LSIPortMapping entries into an
 * XDR stream and back. The array goes out as a count followed by each mapping's own encoding, and
 * decode reads the count first to know how many mappings to rebuild.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SetLSIPersistentBindingArgs
 *   struct SetLSIPersistentBindingArgs {
 *      int Handle;
 *      int MPTPort;
 *      LSIPortMapping port<>;   /* Array of port mappings 
 *   };
 *
 */
public class SetLSIPersistentBindingArgs implements XDRType, Serializable {

	public int handle;
	public int mptPort;
	public LSIPortMapping port[];

	public SetLSIPersistentBindingArgs() {
		super();
	}

	public SetLSIPersistentBindingArgs(int handle, int mptPort, LSIPortMapping[] port) {
		this.handle = handle;
		this.mptPort = mptPort;
		this.port = port;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(mptPort);
		// The count precedes the entries so the reader knows how many to decode; port must be
		// non-null, and an empty array writes a count of 0.
		xs.xdr_encode_int(port.length);
		for (int i = 0; i < port.length; i++) {
			port[i].xdr_encode(xs);
		}
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		mptPort = xs.xdr_decode_int();
		int count = xs.xdr_decode_int();
		List<LSIPortMapping> mappings = new ArrayList<LSIPortMapping>();
		for (int i = 0; i < count; i++) {
			LSIPortMapping mapping = new LSIPortMapping();
			mapping.xdr_decode(xs);
			mappings.add(mapping);
		}
		port = mappings.toArray(new LSIPortMapping[mappings.size()]);
	}

}
