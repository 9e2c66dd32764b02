/*
 * Describes replication status for one vid as eleven ints and one guidMerge byte array, moved over
 * XDR in declaration order. The opaque sits between nextDelta and firstSectorMerge rather than at
 * the end, so a new field must be placed at the same position in both methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReplicationStatus implements XDRType, Serializable
{
	public int vid;
	public int state;
	public int lastCompleted;
	/**
	 * Carried as its own XDR int next to lastCompleted; nothing here combines the two.
	 */
	public int lastCompletedUsec;
	public int trigger;
	public int startTime;
	public int nextStartTime;
	public int delta;
	public int deltaSent;
	public int nextDelta;
	/**
	 * The only variable-length field, so its encoded size decides where firstSectorMerge starts in
	 * the stream.
	 */
	public byte[] guidMerge;
	public int firstSectorMerge;
	public ReplicationStatus() 
	{
		 
 	}
	public ReplicationStatus(int vid,int state,int lastCompleted,int lastCompletedUsec,int trigger,int startTime,int nextStartTime,int delta,int deltaSent,int nextDelta,byte[] guidMerge,int firstSectorMerge)
	{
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
	 /**
	  * Ten ints, then the guidMerge opaque, then firstSectorMerge; this order is the whole
	  * contract with the peer.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(vid);
		 xdrs.xdr_encode_int(state);
		 xdrs.xdr_encode_int(lastCompleted);
		 xdrs.xdr_encode_int(lastCompletedUsec);
		 xdrs.xdr_encode_int(trigger);
		 xdrs.xdr_encode_int(startTime);
		 xdrs.xdr_encode_int(nextStartTime);
		 xdrs.xdr_encode_int(delta);
		 xdrs.xdr_encode_int(deltaSent);
		 xdrs.xdr_encode_int(nextDelta);
		 xdrs.xdr_encode_opaque(guidMerge);
		 xdrs.xdr_encode_int(firstSectorMerge);
	 }
	 /**
	  * Mirrors xdr_encode; reading firstSectorMerge before guidMerge would take its value from the
	  * bytes of the opaque field instead.
	  */
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		vid = xdrs.xdr_decode_int();
		state = xdrs.xdr_decode_int();
		lastCompleted = xdrs.xdr_decode_int();
		lastCompletedUsec = xdrs.xdr_decode_int();
		trigger = xdrs.xdr_decode_int();
		startTime = xdrs.xdr_decode_int();
		nextStartTime = xdrs.xdr_decode_int();
		delta = xdrs.xdr_decode_int();
		deltaSent = xdrs.xdr_decode_int();
		nextDelta = xdrs.xdr_decode_int();
		guidMerge = xdrs.xdr_decode_opaque();
		firstSectorMerge = xdrs.xdr_decode_int();
	}
}
