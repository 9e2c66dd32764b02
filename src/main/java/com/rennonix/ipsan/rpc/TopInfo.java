/*
 * Carries a snapshot made of two leading ints, the three av ints, five int totals, a CPUInfo list,
 * a MemInfo and a PSInfo list as one RPC structure. xdr_encode writes the scalars first, then the
 * CPUInfo list behind a count, then MemInfo, then the PSInfo list behind a count. xdr_decode reads
 * in exactly that order. av has no length prefix on the wire, so both sides rely on it holding
 * three values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopInfo implements XDRType, Serializable
{
	public int realtime;
	public int uptime;
	/**
	 * Preallocated to three so encode can index av[0..2] on a default-constructed instance; the
	 * constructor may replace it with an array of any length.
	 */
	public int av[] = new int[3];
	public int numuser;
	public int totalrun;
	public int totalsleep;
	public int totalstop;
	public int totalzombie;
	public CPUInfo[] cpuinfo;
	/**
	 * Defaults to an empty MemInfo instead of null, so meminfo.xdr_encode can be called even when
	 * only the default constructor ran.
	 */
	public MemInfo meminfo = new MemInfo();
	public PSInfo[] psinfo;
	
	//default constructor
	public TopInfo() {}

	//constructor with args
	public TopInfo(int realtime, int uptime, int[] av, int numuser, int totalrun, int totalsleep, int totalstop, int totalzombie, CPUInfo[] cpuinfo, MemInfo meminfo, PSInfo[] psinfo)
	{
		this.realtime = realtime;
		this.uptime = uptime;
		this.av = av;
		this.numuser = numuser;
		this.totalrun = totalrun;
		this.totalsleep = totalsleep;
		this.totalstop = totalstop;
		this.totalzombie = totalzombie;
		this.cpuinfo = cpuinfo;
		this.meminfo = meminfo;
		this.psinfo = psinfo;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(realtime);
		xdrs.xdr_encode_int(uptime);
		// Exactly three entries are written with no count. An av shorter than three throws on
		// indexing, and entries past index 2 are not sent.
		for( int i = 0; i < 3; i++)
			xdrs.xdr_encode_int(av[i]);
		xdrs.xdr_encode_int(numuser);
		xdrs.xdr_encode_int(totalrun);
		xdrs.xdr_encode_int(totalsleep);
		xdrs.xdr_encode_int(totalstop);
		xdrs.xdr_encode_int(totalzombie);
		xdrs.xdr_encode_int(cpuinfo.length);
		for( int i = 0; i < cpuinfo.length; i++)
			cpuinfo[i].xdr_encode(xdrs);
		meminfo.xdr_encode(xdrs);
		xdrs.xdr_encode_int(psinfo.length);
		for( int i = 0; i < psinfo.length; i++)
			psinfo[i].xdr_encode(xdrs);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		realtime = xdrs.xdr_decode_int();
		uptime = xdrs.xdr_decode_int();
		// A fresh array is made on each decode, so an av passed into the constructor is not
		// overwritten in place.
		av = new int[3];
		for( int i = 0; i < 3; i++)
			av[i] = xdrs.xdr_decode_int();
		numuser = xdrs.xdr_decode_int();
		totalrun = xdrs.xdr_decode_int();
		totalsleep = xdrs.xdr_decode_int();
		totalstop = xdrs.xdr_decode_int();
		totalzombie = xdrs.xdr_decode_int();
		// Each list count is read just before its entries. For example, a count of 2 decodes two
		// CPUInfo records, and MemInfo is read directly after them.
		int cpuCount = xdrs.xdr_decode_int();
		List<CPUInfo> cpuItems = new ArrayList<CPUInfo>();
		for( int i = 0; i < cpuCount; i++)
		{
			CPUInfo item = new CPUInfo();
			item.xdr_decode(xdrs);
			cpuItems.add(item);
		}
		cpuinfo = cpuItems.toArray(new CPUInfo[cpuItems.size()]);
		// A new MemInfo is decoded rather than the existing one, so a MemInfo shared with the
		// caller is left untouched.
		meminfo = new MemInfo();
		meminfo.xdr_decode(xdrs);
		int psCount = xdrs.xdr_decode_int();
		List<PSInfo> psItems = new ArrayList<PSInfo>();
		for( int i = 0; i < psCount; i++)
		{
			PSInfo item = new PSInfo();
			item.xdr_decode(xdrs);
			psItems.add(item);
		}
		psinfo = psItems.toArray(new PSInfo[psItems.size()]);
	}
}
