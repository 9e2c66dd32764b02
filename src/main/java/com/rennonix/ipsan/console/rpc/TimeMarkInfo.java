/*
 * Holds the details of one time mark, counters and flags as integers plus comment and timeViewGuid
 * bytes, and moves them to and from an XDR stream. Encoding writes timestamp, usedBlocks,
 * integrityProblem, hasTimeView, comment, timeViewGuid and sectors in that order, and decoding
 * reads the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TimeMarkInfo implements XDRType, Serializable {
	public int timestamp;
	public int usedBlocks;
	public int integrityProblem;
	public int hasTimeView;
	public byte [] comment;
	public byte [] timeViewGuid;
	public int sectors;
	
	public TimeMarkInfo() {
	}
	
	public TimeMarkInfo(int timestamp, int usedBlocks, int integrityProblem, int hasTimeView, 
										byte [] comment, byte [] timeViewGuid, int sectors) {
		this.timestamp = timestamp;
		this.usedBlocks = usedBlocks;
		this.integrityProblem = integrityProblem;
		this.hasTimeView = hasTimeView;
		this.comment = comment;	
		this.timeViewGuid = timeViewGuid;
		this.sectors = sectors;
	}
	
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(timestamp);
		xs.xdr_encode_int(usedBlocks);
		xs.xdr_encode_int(integrityProblem);
		xs.xdr_encode_int(hasTimeView);
		xs.xdr_encode_opaque(comment);
		// sectors comes after both byte fields, so the decoder reads it last; moving it in only
		// one method would make it read from the wrong position.
		xs.xdr_encode_opaque(timeViewGuid);
		xs.xdr_encode_int(sectors);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.timestamp = xs.xdr_decode_int();
		this.usedBlocks = xs.xdr_decode_int();
		this.integrityProblem = xs.xdr_decode_int();
		this.hasTimeView = xs.xdr_decode_int();
		this.comment = xs.xdr_decode_opaque();
		this.timeViewGuid = xs.xdr_decode_opaque();
		this.sectors = xs.xdr_decode_int();
	}	
}
