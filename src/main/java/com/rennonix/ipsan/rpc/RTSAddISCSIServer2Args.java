/*
 * Packs the arguments of an add-server call: a handle, an array of RTSISCSIServerInfo2 entries and
 * an ip string. They are written to XDR in that order and read back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RTSAddISCSIServer2Args implements XDRType, Serializable {

	public int handle;
	public RTSISCSIServerInfo2 info[];
	public String ip;
	
	public RTSAddISCSIServer2Args() {	
	}

	public RTSAddISCSIServer2Args(int handle, RTSISCSIServerInfo2[] info,
			String ip) {
		super();
		this.handle = handle;
		this.info = info;
		this.ip = ip;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// The array is sent as its length and then each entry, so info must be non-null. ip comes
		// after the last entry, so the decoder reaches it only once every entry has been consumed.
		xdrs.xdr_encode_int(info.length);
		for(int i = 0; i < info.length; i++)
		{
			info[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_string(ip);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		List<RTSISCSIServerInfo2> list = new ArrayList<RTSISCSIServerInfo2>();
        for (int i = 0; i < count; i++) {
            RTSISCSIServerInfo2 entry = new RTSISCSIServerInfo2();
            entry.xdr_decode(xdrs);
            list.add(entry);
        }
		info = list.toArray(new RTSISCSIServerInfo2[list.size()]);
		ip = xdrs.xdr_decode_string();
	}
}
