/*
 * Version-1 disk information: an int count followed by that many IPStorDisk entries.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IPStorDiskInfoVersion1 implements XDRType,Serializable
{
	public IPStorDisk[]	disk;

	public IPStorDiskInfoVersion1()
	{
	}
	
	public IPStorDiskInfoVersion1(IPStorDisk[] disk)
	{
		this.disk = disk;
	}
		
	public void xdr_encode(XDRStream xdrs)
	{
		// disk must be set before encoding, since the no-arg constructor leaves it null.
		xdrs.xdr_encode_int(this.disk.length);
		for(int i=0; i<this.disk.length; i++) 
		{
			this.disk[i].xdr_encode(xdrs);
		}
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		// A count of 0 or below skips the loop and produces an empty array, not null.
		int count = xdrs.xdr_decode_int();
		List<IPStorDisk> list = new ArrayList<IPStorDisk>();
		for(int i=0; i<count; i++) 
		{
			IPStorDisk item = new IPStorDisk();
			item.xdr_decode(xdrs);
			list.add(item);
		}
		this.disk = list.toArray(new IPStorDisk[list.size()]);
	}
}
