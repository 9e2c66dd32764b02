/*
 * Status record of ten ints, a byte array guidMerge and one more int, firstSectorMerge, moved
 * between Java fields and an XDR stream. Encode and decode walk the same twelve fields in
 * declaration order, and the constructor takes them in that order too.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReplicationStatus implements XDRType, Serializable {

	public int vid;
	public int state;
	public int lastCompleted;
	/**
	 * Sent as its own int right after lastCompleted; nothing here merges or normalises the pair.
	 */
	public int lastCompletedUsec;
	public int trigger;
	public int startTime;
	public int nextStartTime;
	public int delta;
	public int deltaSent;
	public int nextDelta;
	public byte[] guidMerge;
	public int firstSectorMerge;	
	
    public ReplicationStatus() {        
    }
	
    public ReplicationStatus(int vid, int state, int lastCompleted, int lastCompletedUsec, int trigger,
                             int startTime, int nextStartTime, int delta, int deltaSent, int nextDelta,
                             byte[] guidMerge, int firstSectorMerge) {
    	this.vid = vid;
    	this.state = state;
    	this.lastCompleted = lastCompleted;
    	this.lastCompletedUsec = lastCompletedUsec;
    	this.trigger = trigger;
    	this.startTime = startTime;
    	this.nextStartTime = nextStartTime;
    	this.delta = delta;
    	this.deltaSent = deltaSent;
    	this.nextDelta = nextDelta;
    	this.guidMerge = guidMerge;
    	this.firstSectorMerge = firstSectorMerge;
    }   

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(vid);
        output.xdr_encode_int(state);
        output.xdr_encode_int(lastCompleted);        
        output.xdr_encode_int(lastCompletedUsec);        
        output.xdr_encode_int(trigger);
        output.xdr_encode_int(startTime);
        output.xdr_encode_int(nextStartTime);        
        output.xdr_encode_int(delta);
        output.xdr_encode_int(deltaSent);
        output.xdr_encode_int(nextDelta);
        // This opaque sits between ints. After ten ints, which take 40 bytes in XDR, comes its
        // length word, so the position of firstSectorMerge on the wire depends on how long
        // guidMerge is.
        output.xdr_encode_opaque(guidMerge);
        output.xdr_encode_int(firstSectorMerge);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
    	vid = input.xdr_decode_int();
    	state = input.xdr_decode_int();
    	lastCompleted = input.xdr_decode_int();
    	lastCompletedUsec = input.xdr_decode_int();
    	trigger = input.xdr_decode_int();    	
    	startTime = input.xdr_decode_int();
    	nextStartTime = input.xdr_decode_int();
    	delta = input.xdr_decode_int();
    	deltaSent = input.xdr_decode_int();    	
    	nextDelta = input.xdr_decode_int();
    	guidMerge = input.xdr_decode_opaque();
    	// Read last, only after guidMerge has been fully read; decoding it earlier would take
    	// bytes that belong to the array.
    	firstSectorMerge = input.xdr_decode_int();
    }
}
