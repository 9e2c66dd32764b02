/*
 * Carries a snapshot of memory and swap counters and per-CPU records and moves it to and from an
 * XDR stream. Encoding writes the timestamp and ten counters as integers, then the CPU count, then
 * each CPUInfo through its own xdr_encode; decoding reads the same order and builds fresh CPUInfo
 * objects. The field order in the two methods must stay matched.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SystemInfo implements XDRType, Serializable {
	public int timestamp;
	public int kb_main_shared;
	public int kb_main_buffers;
	public int kb_main_cached;
	public int kb_main_free;
	public int kb_main_total;
	public int kb_main_used;
	public int kb_swap_free;
	public int kb_swap_total;
	public int kb_swap_cached;
	public int kb_swap_used;
	public CPUInfo [] cpuinfo;
	
	public SystemInfo() {
	}
	
	public SystemInfo(int timestamp, int kb_main_shared, int kb_main_buffers, 
			int kb_main_cached, int kb_main_free, int kb_main_total, 
			int kb_main_used, int kb_swap_free, int kb_swap_total, 
			int kb_swap_cached, int kb_swap_used, CPUInfo [] cpuinfo) {
		this.timestamp = timestamp;
		this.kb_main_shared = kb_main_shared;
		this.kb_main_buffers = kb_main_buffers;
		this.kb_main_cached = kb_main_cached;
		this.kb_main_free = kb_main_free;
		this.kb_main_total = kb_main_total;
		this.kb_main_used = kb_main_used;
		this.kb_swap_free = kb_swap_free;
		this.kb_swap_total = kb_swap_total;
		this.kb_swap_cached = kb_swap_cached;
		this.kb_swap_used = kb_swap_used;
		this.cpuinfo = cpuinfo;
	}
	
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(timestamp);
		xs.xdr_encode_int(kb_main_shared);
		xs.xdr_encode_int(kb_main_buffers);
		xs.xdr_encode_int(kb_main_cached);
		xs.xdr_encode_int(kb_main_free);
		xs.xdr_encode_int(kb_main_total);
		xs.xdr_encode_int(kb_main_used);
		xs.xdr_encode_int(kb_swap_free);
		xs.xdr_encode_int(kb_swap_total);
		xs.xdr_encode_int(kb_swap_cached);
		xs.xdr_encode_int(kb_swap_used);
		// The count prefix tells the decoder how many CPUInfo records follow; with two CPUs the
		// stream holds 11 integers, the value 2, then two CPUInfo encodings. cpuinfo must be
		// non-null and every element non-null.
		xs.xdr_encode_int(cpuinfo.length);
		for (int i=0; i<cpuinfo.length; i++) {
			cpuinfo[i].xdr_encode(xs);
		}
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.timestamp = xs.xdr_decode_int();
		this.kb_main_shared = xs.xdr_decode_int();
		this.kb_main_buffers = xs.xdr_decode_int();
		this.kb_main_cached = xs.xdr_decode_int();
		this.kb_main_free = xs.xdr_decode_int();
		this.kb_main_total = xs.xdr_decode_int();
		this.kb_main_used = xs.xdr_decode_int();
		this.kb_swap_free = xs.xdr_decode_int();
		this.kb_swap_total = xs.xdr_decode_int();
		this.kb_swap_cached = xs.xdr_decode_int();
		this.kb_swap_used = xs.xdr_decode_int();
		// The array is sized straight from the decoded count, and each slot gets a new CPUInfo
		// before it decodes itself; a negative count makes the allocation throw.
		this.cpuinfo = new CPUInfo[xs.xdr_decode_int()];
		for (int i=0; i<cpuinfo.length; i++) {
			cpuinfo[i] = new CPUInfo();
			cpuinfo[i].xdr_decode(xs);			
		}
	}

}
