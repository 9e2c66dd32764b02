/*
 * Carries a snapshot of process and CPU load figures and moves it to and from an XDR stream.
 * Encoding writes realtime, uptime, three av values, five counters, a count-prefixed CPUInfo list,
 * one MemInfo, then a count-prefixed PSInfo list; nested records encode and decode themselves.
 * Decoding reads the same order and replaces av, meminfo and both arrays with new objects.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TopInfo implements XDRType, Serializable {
	public int realtime;
	public int uptime;
	/**
	 * av always goes on the wire as exactly three values with no count prefix; an array shorter
	 * than three makes encoding throw, and values past the third are not sent.
	 */
	public int av [] = new int[3];
	public int numuser;
	public int totalrun;
	public int totalsleep;
	public int totalstop;
	public int totalzombie;
	public CPUInfo [] cpuinfo;
	public MemInfo meminfo = new MemInfo();
	public PSInfo [] psinfo;
	
	public TopInfo() {
	}
	
	public TopInfo(int realtime, int uptime, int [] av, int numuser, int totalrun, 
			int totalsleep, int totalstop, int totalzombie, CPUInfo [] cpuinfo, 
			MemInfo meminfo, PSInfo [] psinfo) {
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
	
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(realtime);
		xs.xdr_encode_int(uptime);
		for (int i=0; i<3; i++) {
			xs.xdr_encode_int(av[i]);
		}
		xs.xdr_encode_int(numuser);
		xs.xdr_encode_int(totalrun);
		xs.xdr_encode_int(totalsleep);
		xs.xdr_encode_int(totalstop);
		xs.xdr_encode_int(totalzombie);
		xs.xdr_encode_int(cpuinfo.length);
		for (int i=0; i<cpuinfo.length; i++) {
			cpuinfo[i].xdr_encode(xs);
		}
		// meminfo is written with no presence marker, so it must be non-null, as must cpuinfo and
		// psinfo.
		meminfo.xdr_encode(xs);
		xs.xdr_encode_int(psinfo.length);
		for (int i=0; i<psinfo.length; i++) {
			psinfo[i].xdr_encode(xs);
		}
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.realtime = xs.xdr_decode_int();
		this.uptime = xs.xdr_decode_int();
		av = new int[3];
		for (int i=0; i<3; i++) {
			av[i] = xs.xdr_decode_int();
		}
		this.numuser = xs.xdr_decode_int();
		this.totalrun = xs.xdr_decode_int();
		this.totalsleep = xs.xdr_decode_int();
		this.totalstop = xs.xdr_decode_int();
		this.totalzombie = xs.xdr_decode_int();
		cpuinfo = new CPUInfo[xs.xdr_decode_int()];
		for (int i=0; i<cpuinfo.length; i++) {
			cpuinfo[i] = new CPUInfo();
			cpuinfo[i].xdr_decode(xs);
		}
		meminfo = new MemInfo();
		meminfo.xdr_decode(xs);
		psinfo = new PSInfo[xs.xdr_decode_int()];
		for (int i=0; i<psinfo.length; i++) {
			psinfo[i] = new PSInfo();
			psinfo[i].xdr_decode(xs);
		}
	}	
	
}
