/*
 * Holds a reply made of a message code and a variable number of BKSCBlockDevice records, each with
 * its own nested partition list. Encoding writes the code, the device count and then every device,
 * and decoding reads them back in the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

/**
	struct BKSCGetAvailBlockDeviceRes
	{
		int msgCode;
		BKSCBlockDevice device<>;
	};
*/

public class BKSCGetAvailBlockDeviceRes implements XDRType, Serializable {
    public int msgCode;
	public BKSCBlockDevice [] device;

    public BKSCGetAvailBlockDeviceRes () { }
	public BKSCGetAvailBlockDeviceRes (
		int _msgCode,
		BKSCBlockDevice[] _device)
	{
		msgCode = _msgCode;
		device = _device;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(msgCode);
		_xdrs.xdr_encode_int(device.length);
		for (int i=0; i<device.length;i++)
			device[i].xdr_encode(_xdrs);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		msgCode = _xdrs.xdr_decode_int();
		int count = _xdrs.xdr_decode_int();
		ArrayList list = new ArrayList();
		for (int i=0; i<count; i++) {
			BKSCBlockDevice d = new BKSCBlockDevice();
			d.xdr_decode(_xdrs);
			list.add(d);
		}
		// Zero devices decode to an empty array, so callers can loop over device without a null
		// check.
		device=(BKSCBlockDevice[]) list.toArray(new BKSCBlockDevice[list.size()]);

	}
}
