/*
 * Carries a handle, a vid, a cid and an XML byte block for one RPC call, encoded and decoded in
 * the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AssignFCDeviceArgs implements XDRType, Serializable
{
    public int handle;
    public int vid;
    public int cid;
    public byte[] xmlData;

    public AssignFCDeviceArgs() {}

    public AssignFCDeviceArgs(int handle, int vid, int cid, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.cid = cid;
		this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrs)
    {
		xdrs.xdr_encode_int(handle);
		// Here vid is written before cid, the reverse of AddVirtualDevToClientArgs, so each side
		// must follow this class's own order.
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(cid);
		xdrs.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
    {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		cid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
    }
}
