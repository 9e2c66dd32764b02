package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMirrorArgs implements XDRType, Serializable
{
	public int handle;
	public int virtualID;
	public PhysicalDevACSLRec[] pdList;

	public AddMirrorArgs() {}

	public AddMirrorArgs(int handle, int virtualID, PhysicalDevACSLRec[] pdList) {
		this.handle = handle;
		this.virtualID = virtualID;
		this.pdList = pdList;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(virtualID);
		// pdList goes out as a count followed by each record's own encoding. pdList must be
		// non-null, and an empty array sends just 0.
		xdrs.xdr_encode_int(pdList.length);
		for (int i = 0; i < pdList.length; i++)
		{
			pdList[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		virtualID = xdrs.xdr_decode_int();
		// The loop reads exactly count records, each through its own xdr_decode. A zero or
		// negative count leaves pdList empty.
		int count = xdrs.xdr_decode_int();
		List<PhysicalDevACSLRec> decoded = new ArrayList<PhysicalDevACSLRec>();
		for (int i = 0; i < count; i++)
		{
			PhysicalDevACSLRec item = new PhysicalDevACSLRec();
			item.xdr_decode(xdrs);
			decoded.add(item);
		}
		pdList = decoded.toArray(new PhysicalDevACSLRec[decoded.size()]);
	}
}
