/*
 * Moves one process record across an XDRStream. xdr_encode writes four ints, four opaque byte
 * fields, then eight ints, and xdr_decode assigns them back in that same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PSInfo implements XDRType, Serializable {
	public int status;
	public int pid;
	public int ppid;
	public int start_time;
	/**
	 * The four text-like fields are raw byte arrays encoded as opaque data, so no character
	 * decoding happens here; callers convert them if they need strings.
	 */
	public byte[] username;
	public byte[] cmdname;
	public byte[] cmdpath;
	public byte[] cmdargs;
	public int cputime;
	public int priority;
	public int nice;
	public int tasksize;
	public int rss;
	public int share;
	public int memusage;
	public int cpuusage;
	
	public PSInfo() {
		super();
	}
	
	/**
	 * Assigns every field directly. The byte arrays are stored as given, so later changes to the
	 * caller's arrays show through in this object.
	 */
	public PSInfo(int status, int pid, int ppid, int start_time,
			byte[] username, byte[] cmdname, byte[] cmdpath, byte[] cmdargs,
			int cputime, int priority, int nice, int tasksize, int rss,
			int share, int memusage, int cpuusage) {
		super();
		this.status = status;
		this.pid = pid;
		this.ppid = ppid;
		this.start_time = start_time;
		this.username = username;
		this.cmdname = cmdname;
		this.cmdpath = cmdpath;
		this.cmdargs = cmdargs;
		this.cputime = cputime;
		this.priority = priority;
		this.nice = nice;
		this.tasksize = tasksize;
		this.rss = rss;
		this.share = share;
		this.memusage = memusage;
		this.cpuusage = cpuusage;
	}

	/**
	 * Field order here is the wire contract with xdr_decode. For example, swapping pid and ppid
	 * here without doing the same in xdr_decode would silently exchange the two values on the
	 * receiving side.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(status);
		xdrs.xdr_encode_int(pid);
		xdrs.xdr_encode_int(ppid);
		xdrs.xdr_encode_int(start_time);
		xdrs.xdr_encode_opaque(username);
		xdrs.xdr_encode_opaque(cmdname);
		xdrs.xdr_encode_opaque(cmdpath);
		xdrs.xdr_encode_opaque(cmdargs);
		xdrs.xdr_encode_int(cputime);
		xdrs.xdr_encode_int(priority);
		xdrs.xdr_encode_int(nice);
		xdrs.xdr_encode_int(tasksize);
		xdrs.xdr_encode_int(rss);
		xdrs.xdr_encode_int(share);
		xdrs.xdr_encode_int(memusage);
		xdrs.xdr_encode_int(cpuusage);		
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		status = xdrs.xdr_decode_int();
		pid = xdrs.xdr_decode_int();
		ppid = xdrs.xdr_decode_int();
		start_time = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_opaque();
		cmdname = xdrs.xdr_decode_opaque();
		cmdpath = xdrs.xdr_decode_opaque();
		cmdargs = xdrs.xdr_decode_opaque();
		cputime = xdrs.xdr_decode_int();
		priority = xdrs.xdr_decode_int();
		nice = xdrs.xdr_decode_int();
		tasksize = xdrs.xdr_decode_int();
		rss = xdrs.xdr_decode_int();
		share = xdrs.xdr_decode_int();
		memusage = xdrs.xdr_decode_int();
		cpuusage = xdrs.xdr_decode_int();
	}
}
