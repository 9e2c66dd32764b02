/*
 * Reply pairing an int return code with the versioned cluster device listing. The code goes first,
 * and the nested GetSirClusterPhysicalDevices then encodes its own tag and body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSirClusterPhysicalDevicesRes implements XDRType, Serializable {
	public int retCode;
	public GetSirClusterPhysicalDevices clusterDevices;

	/**
	 * Builds an empty listing so that xdr_encode has an object to delegate to.
	 */
	public GetSirClusterPhysicalDevicesRes() {
		clusterDevices = new GetSirClusterPhysicalDevices();
	}

	public GetSirClusterPhysicalDevicesRes(int retCode,GetSirClusterPhysicalDevices clusterDevices) {
		this.retCode = retCode;
		this.clusterDevices = clusterDevices;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
		clusterDevices.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		retCode = xdrs.xdr_decode_int();
		clusterDevices = new GetSirClusterPhysicalDevices();
		clusterDevices.xdr_decode(xdrs);
	}
}
