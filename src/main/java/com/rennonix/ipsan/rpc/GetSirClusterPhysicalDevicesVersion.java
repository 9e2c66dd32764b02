/*
 * Holds the version tag as a bare int for XDR. GET_SIR_CLUSTER_PHYSICAL_DEVICES_VERSION_1 is the
 * value the wrapper switches on.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSirClusterPhysicalDevicesVersion implements XDRType, Serializable {
	public static final int GET_SIR_CLUSTER_PHYSICAL_DEVICES_VERSION_1 = 1;

	public int value;

	/**
	 * Leaves value at 0, which matches no defined version constant.
	 */
	public GetSirClusterPhysicalDevicesVersion() {
		
	}

	public GetSirClusterPhysicalDevicesVersion(int arg_value) {
		value = arg_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		value = xdrs.xdr_decode_int();
	}
}
