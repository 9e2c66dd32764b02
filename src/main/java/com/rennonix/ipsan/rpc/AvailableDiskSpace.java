/*
 * Describes one disk location by adapter, channel, id and lun integers, a name string and a sector
 * count. The fields are written and read in the same order for the RPC stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AvailableDiskSpace implements XDRType, Serializable
{
	public int adapter;
	public int channel;
	public int id;
	public int lun;
	public String name;
	public long sectors;

	public AvailableDiskSpace() {}

	public AvailableDiskSpace(int adapter, int channel, int id, int lun, String name, long sectors) {
		this.adapter = adapter;
		this.channel = channel;
		this.id = id;
		this.lun = lun;
		this.name = name;
		this.sectors = sectors;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(adapter);
		xdrs.xdr_encode_int(channel);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_int(lun);
		xdrs.xdr_encode_string(name);
		// sectors is a long and goes through the long encode and decode methods, unlike the int
		// fields before it; both sides must agree on that width.
		xdrs.xdr_encode_long(sectors);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		adapter = xdrs.xdr_decode_int();
		channel = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		lun = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
		sectors = xdrs.xdr_decode_long();
	}
}
