/*
 * Versioned wrapper: the version tag is written or read first, and it alone decides whether a
 * version-1 body follows. Only tag value 1 has a case. For any other tag, only the tag crosses the
 * wire and version1 is neither written nor replaced.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSirClusterPhysicalDevices implements XDRType, Serializable {
	public GetSirClusterPhysicalDevicesVersion resultVersion;
	public GetSirClusterPhysicalDevicesVersion1 version1;

	public GetSirClusterPhysicalDevices() {
		resultVersion = new GetSirClusterPhysicalDevicesVersion();
		version1 = new GetSirClusterPhysicalDevicesVersion1();
	}

	public void xdr_encode(XDRStream xdrs) {
		resultVersion.xdr_encode(xdrs);
		switch (resultVersion.value) {
		case GetSirClusterPhysicalDevicesVersion.GET_SIR_CLUSTER_PHYSICAL_DEVICES_VERSION_1:
			version1.xdr_encode(xdrs);
			break;
		}
		
	}


	public void xdr_decode(XDRStream xdrs) throws RPCException {
		resultVersion = new GetSirClusterPhysicalDevicesVersion();
		resultVersion.xdr_decode(xdrs);
		// The switch matches xdr_encode's, so a body is read only when the writer would have sent
		// one.
		switch (resultVersion.value) {
		case GetSirClusterPhysicalDevicesVersion.GET_SIR_CLUSTER_PHYSICAL_DEVICES_VERSION_1:
			version1 = new GetSirClusterPhysicalDevicesVersion1();
			version1.xdr_decode(xdrs);
			break;
		}
	}
}
