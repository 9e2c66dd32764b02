/*
 * Holds one replication status record, ten ints, an opaque GUID byte block and a trailing int, and
 * converts it to and from XDR. It has no handle of its own. SetReplicationStatusArgs sends an
 * array of these records and calls this encoder and decoder for each element, so the records sit
 * back to back in the stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * SetReplicationStatus
 * 	struct SetReplicationStatus {
 * 		int VID;
 *      int State;
 *      int LastCompleted;
 *      int LastCompletedUsec;
 *      int Trigger;
 *      int StartTime;
 *      int NextStartTime;
 *      int Delta;
 *      int DeltaSent;
 *      int NextDelta;
 *      opaque GUIDMerge<>;
 *      int FirstSectorMerge;
 *	}
 */
public class SetReplicationStatus implements XDRType, Serializable{

	public int vid;
	public int state;
	public int lastCompleted;
	public int lastCompletedUsec;
	public int trigger;
	public int startTime;
	public int nextStartTime;
	public int delta;
	public int deltaSent;
	public int nextDelta;
	public byte[] guidMerge;
	public int firstSectorMerge;
	
	public SetReplicationStatus() {
		super();
	}

	public SetReplicationStatus(int vid, int state, int lastCompleted, int lastCompletedUsec, int trigger, int startTime,
			int nextStartTime, int delta, int deltaSent, int nextDelta, byte[] guidMerge, int firstSectorMerge) {
		super();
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

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(vid);
		xs.xdr_encode_int(state);
		xs.xdr_encode_int(lastCompleted);
		xs.xdr_encode_int(lastCompletedUsec);
		xs.xdr_encode_int(trigger);
		xs.xdr_encode_int(startTime);
		xs.xdr_encode_int(nextStartTime);
		xs.xdr_encode_int(delta);
		xs.xdr_encode_int(deltaSent);
		xs.xdr_encode_int(nextDelta);
		// guidMerge is the only variable-length field and sits between fixed ints, so
		// firstSectorMerge can only be read after the opaque block's length has been consumed.
		xs.xdr_encode_opaque(guidMerge);
		xs.xdr_encode_int(firstSectorMerge);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		// Decode order must match xdr_encode field for field. Eleven int fields surround one
		// opaque, and swapping any two ints would silently assign values to the wrong fields,
		// because all of them are plain 32-bit XDR ints.
		vid = xs.xdr_decode_int();
		state = xs.xdr_decode_int();
		lastCompleted = xs.xdr_decode_int();
		lastCompletedUsec = xs.xdr_decode_int();
		trigger = xs.xdr_decode_int();
		startTime = xs.xdr_decode_int();
		nextStartTime = xs.xdr_decode_int();
		delta = xs.xdr_decode_int();
		deltaSent = xs.xdr_decode_int();
		nextDelta = xs.xdr_decode_int();
		guidMerge = xs.xdr_decode_opaque();
		firstSectorMerge = xs.xdr_decode_int();
	}
}
