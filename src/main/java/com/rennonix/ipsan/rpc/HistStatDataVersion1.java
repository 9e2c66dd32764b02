/*
 * Version-1 body of historical-stat data: a StatInfo followed by a counted list of StatDataSet
 * entries, with the count sent as an int ahead of the elements.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistStatDataVersion1 implements XDRType,Serializable
{
	public StatInfo	statInfo;
	public StatDataSet[]	dataSet;

	public HistStatDataVersion1()
	{
		this.statInfo = new StatInfo();
	}
	
	public HistStatDataVersion1(StatInfo statInfo, StatDataSet[] dataSet)
	{
		this.statInfo = statInfo;
		this.dataSet = dataSet;
	}
		
	public void xdr_encode(XDRStream xdrs)
	{
		this.statInfo.xdr_encode(xdrs);
		// dataSet must be set before encoding, because the no-arg constructor leaves it null and
		// its length is read here.
		xdrs.xdr_encode_int(this.dataSet.length);
		for(int i=0; i<this.dataSet.length; i++) 
		{
			this.dataSet[i].xdr_encode(xdrs);
		}
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.statInfo = new StatInfo();
		this.statInfo.xdr_decode(xdrs);
		// The count read here drives the loop, so a count of 0 or any negative value yields an
		// empty array rather than null.
		int count = xdrs.xdr_decode_int();
		List<StatDataSet> list = new ArrayList<StatDataSet>();
		for(int i=0; i<count; i++) 
		{
			StatDataSet item = new StatDataSet();
			item.xdr_decode(xdrs);
			list.add(item);
		}
		this.dataSet = list.toArray(new StatDataSet[list.size()]);
	}
}
