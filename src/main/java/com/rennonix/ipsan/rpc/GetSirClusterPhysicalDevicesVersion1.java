/*
 * Version-1 body of the cluster device reply: a count-prefixed array of SirNodePhysicalDevices,
 * each entry encoding itself in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSirClusterPhysicalDevicesVersion1 implements XDRType, Serializable {
	public SirNodePhysicalDevices[] nodeDevices;

	public GetSirClusterPhysicalDevicesVersion1() {
	}

	public GetSirClusterPhysicalDevicesVersion1(SirNodePhysicalDevices[] nodeDevices) {
		this.nodeDevices = nodeDevices;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(nodeDevices.length);
		for (int i=0; i<nodeDevices.length; i++) {
			nodeDevices[i].xdr_encode(xdrs);
		}		
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// A new array is sized from the decoded count, and each slot gets a new instance that then
		// reads its own fields. A count of 0 gives an empty array.
		nodeDevices = new SirNodePhysicalDevices[xdrs.xdr_decode_int()];
		for (int i=0; i<nodeDevices.length; i++) {
			nodeDevices[i] = new SirNodePhysicalDevices();
			nodeDevices[i].xdr_decode(xdrs);
		}		
	}
}
