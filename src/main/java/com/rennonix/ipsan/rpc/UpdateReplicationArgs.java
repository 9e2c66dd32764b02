/*
 * Builds one RPC argument from three ints and two variable-length arrays, ReplVDev entries
 * followed by PropArray entries. Each array goes on the wire as its length followed by its
 * elements' own encodings, and xdr_decode reads both counts and lists back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateReplicationArgs implements XDRType, Serializable
{
	public int handle;
	public int operation;
	public int options;
	public ReplVDev[] vdevArray;
	public PropArray[] propArray;
	
	//default constructor
	public UpdateReplicationArgs() {}

	//constructor with args
	public UpdateReplicationArgs(int handle, int operation, int options, ReplVDev[] vdevArray, PropArray[] propArray)
	{
		this.handle = handle;
		this.operation = operation;
		this.options = options;
		this.vdevArray = vdevArray;
		this.propArray = propArray;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(operation);
		xdrs.xdr_encode_int(options);
		// Both arrays must be non-null because their lengths are written as counts; an empty array
		// writes a count of 0 and no elements.
		xdrs.xdr_encode_int(vdevArray.length);
		for( int i = 0; i < vdevArray.length; i++)
			vdevArray[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(propArray.length);
		for( int i = 0; i < propArray.length; i++)
			propArray[i].xdr_encode(xdrs);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		operation = xdrs.xdr_decode_int();
		options = xdrs.xdr_decode_int();
		int vdevCount = xdrs.xdr_decode_int();
		List<ReplVDev> vdevItems = new ArrayList<ReplVDev>();
		for( int i = 0; i < vdevCount; i++)
		{
			ReplVDev item = new ReplVDev();
			item.xdr_decode(xdrs);
			vdevItems.add(item);
		}
		vdevArray = vdevItems.toArray(new ReplVDev[vdevItems.size()]);
		// The second count sits right after the last ReplVDev; for example, a vdevCount of 2
		// decodes two ReplVDev records and then reads propCount here.
		int propCount = xdrs.xdr_decode_int();
		List<PropArray> propItems = new ArrayList<PropArray>();
		for( int i = 0; i < propCount; i++)
		{
			PropArray item = new PropArray();
			item.xdr_decode(xdrs);
			propItems.add(item);
		}
		propArray = propItems.toArray(new PropArray[propItems.size()]);
	}
}
