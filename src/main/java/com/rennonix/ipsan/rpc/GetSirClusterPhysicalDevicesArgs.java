/*
 * Request arguments that name a cluster by string next to an int handle. The XDR form is the
 * handle followed by the cluster name.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSirClusterPhysicalDevicesArgs implements XDRType, Serializable {
	public int handle;
	public String clusterName;

	public GetSirClusterPhysicalDevicesArgs() {
	}

	public GetSirClusterPhysicalDevicesArgs(int handle,String clusterName) {
		this.handle = handle;
		this.clusterName = clusterName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(clusterName);
	}

	/**
	 * Reads back in the same handle-then-name order that xdr_encode writes.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		clusterName = xdrs.xdr_decode_string();
	}
}
