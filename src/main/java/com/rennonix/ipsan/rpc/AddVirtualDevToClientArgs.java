/*
 * Carries a handle, a cid, a vid and an XML byte block as the arguments of one RPC call, writing
 * and reading them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddVirtualDevToClientArgs implements XDRType, Serializable
{
    public int handle;
    public int cid;
    public int vid;
    public byte[] xmlData;

    public AddVirtualDevToClientArgs() {}

    public AddVirtualDevToClientArgs(int handle, int cid, int vid, byte[] xmlData) {
	this.handle = handle;
	this.cid = cid;
	this.vid = vid;
	this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(handle);
	// cid comes before vid. If only the encoder swapped these two lines, the stream would still
	// decode, but with the two ids exchanged.
	xdrs.xdr_encode_int(cid);
	xdrs.xdr_encode_int(vid);
	xdrs.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
    {
	handle = xdrs.xdr_decode_int();
	cid = xdrs.xdr_decode_int();
	vid = xdrs.xdr_decode_int();
	xmlData = xdrs.xdr_decode_opaque();
    }
}
