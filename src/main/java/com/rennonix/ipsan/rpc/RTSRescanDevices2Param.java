/*
 * Writes a version tag and then, for the version-1 tag only, the version-1 body; any other tag is
 * sent alone with nothing after it. Decoding mirrors this, reading the tag first and then the
 * matching body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSRescanDevices2Param implements XDRType, Serializable {

	public RTSRescanDevices2ParamVersion paramVersion = new RTSRescanDevices2ParamVersion();
	public RTSRescanDevices2ParamVersion1 version1 = new RTSRescanDevices2ParamVersion1();
	
	public RTSRescanDevices2Param() {	
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		paramVersion.xdr_encode(xdrs);
		// the version tag selects which body follows on the wire
		switch(paramVersion.value){
			case RTSRescanDevices2ParamVersion.RTS_RESCAN_DEVICES_2_PARAM_VERSION_1:
				version1.xdr_encode(xdrs);
				break;
		}
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		paramVersion = new RTSRescanDevices2ParamVersion();
		paramVersion.xdr_decode(xdrs);
		// When the tag read is not version 1, no body is read and version1 keeps the object it
		// held before this call.
		switch(paramVersion.value){
		case RTSRescanDevices2ParamVersion.RTS_RESCAN_DEVICES_2_PARAM_VERSION_1:
			version1 = new RTSRescanDevices2ParamVersion1();
			version1.xdr_decode(xdrs);
			break;
		}
	}
}
