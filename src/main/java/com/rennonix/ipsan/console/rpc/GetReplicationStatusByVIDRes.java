/*
 * Carries a result code and eleven further fields, ten ints and one variable-length opaque byte
 * array, over XDR. Encoding and decoding walk the fields in one fixed order, so any field that is
 * added or moved must be changed in both methods and in the peer to keep the stream aligned. It
 * implements XDRType but not Serializable.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class GetReplicationStatusByVIDRes implements XDRType {
	public int msgCode;
	public int state;
	public int lastCompleted;
	public int lastCompletedUsec;
	public int trigger;
	public int startTime;
	public int nextStartTime;
	public int delta;
	public int deltaSent;
	public int nextDelta;
	/**
	 * Encoded as variable-length opaque data, so the decoder takes its length from the stream
	 * rather than from a constant.
	 */
	public byte[] guidMerge;
	public int firstSectorMerge;
	
	public GetReplicationStatusByVIDRes() {
	}
	
	public GetReplicationStatusByVIDRes(int msgCode, int state, int lastCompleted, int lastCompletedUsec,
			int trigger, int startTime, int nextStartTime, int delta, int deltaSent, int nextDelta, byte[] guidMerge, int firstSectorMerge) {
		this.msgCode = msgCode;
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

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(state);
		xdrs.xdr_encode_int(lastCompleted);
		xdrs.xdr_encode_int(lastCompletedUsec);
		xdrs.xdr_encode_int(trigger);
		xdrs.xdr_encode_int(startTime);
		xdrs.xdr_encode_int(nextStartTime);
		xdrs.xdr_encode_int(delta);
		xdrs.xdr_encode_int(deltaSent);
		xdrs.xdr_encode_int(nextDelta);
		// The opaque sits between nextDelta and firstSectorMerge, and because its encoded size
		// varies with its length, firstSectorMerge can only be found by reading the opaque first.
		xdrs.xdr_encode_opaque(guidMerge);
		xdrs.xdr_encode_int(firstSectorMerge);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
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
