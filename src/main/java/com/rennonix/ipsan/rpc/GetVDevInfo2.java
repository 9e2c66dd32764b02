/*
 * Holds one status record of seventeen int fields for a virtual device (mirror, replication,
 * dirty-sector and scheduling values) and moves it to and from an XDRStream. xdr_encode writes
 * each field as one XDR int in a fixed order, and xdr_decode reads them back in that same order
 * into the public fields, so the two methods must stay in step. GetVDevInfo2Res places a list of
 * these records back to back in its reply.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevInfo2 implements XDRType, Serializable {
	/**
	 * Leaves every field at zero; GetVDevInfo2Res uses it to make a blank record before decoding
	 * into it.
	 */
	public GetVDevInfo2() {
	}

	/**
	 * Parameters follow the wire order used by xdr_encode, so a record built here encodes field
	 * for field in the sequence given.
	 */
	public GetVDevInfo2(int vid, int mirrorState, int resync_sector,
			int mirror_recent_throughput, int mirror_total_throughput,
			int rep_delta_sent, int rep_recent_throughput,
			int rep_total_throughput, int dirty_sectors, int state,
			int lastCompletedTime, int startTime, int nextStartTime,
			int trigger, int delta, int deltaSent, int nextDelta) {
		this.vid = vid;
		this.mirrorState = mirrorState;
		this.resync_sector = resync_sector;
		this.mirror_recent_throughput = mirror_recent_throughput;
		this.mirror_total_throughput = mirror_total_throughput;
		this.rep_delta_sent = rep_delta_sent;
		this.rep_recent_throughput = rep_recent_throughput;
		this.rep_total_throughput = rep_total_throughput;
		this.dirty_sectors = dirty_sectors;
		this.state = state;
		this.lastCompletedTime = lastCompletedTime;
		this.startTime = startTime;
		this.nextStartTime = nextStartTime;
		this.trigger = trigger;
		this.delta = delta;
		this.deltaSent = deltaSent;
		this.nextDelta = nextDelta;
	}

	/**
	 * Writes 17 ints with no length prefix or tag, so the reader finds each field only by its
	 * position. Any line added, removed or moved here must be matched in xdr_decode.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(mirrorState);
		xdrs.xdr_encode_int(resync_sector);
		xdrs.xdr_encode_int(mirror_recent_throughput);
		xdrs.xdr_encode_int(mirror_total_throughput);
		xdrs.xdr_encode_int(rep_delta_sent);
		xdrs.xdr_encode_int(rep_recent_throughput);
		xdrs.xdr_encode_int(rep_total_throughput);
		xdrs.xdr_encode_int(dirty_sectors);
		xdrs.xdr_encode_int(state);
		xdrs.xdr_encode_int(lastCompletedTime);
		xdrs.xdr_encode_int(startTime);
		xdrs.xdr_encode_int(nextStartTime);
		xdrs.xdr_encode_int(trigger);
		xdrs.xdr_encode_int(delta);
		xdrs.xdr_encode_int(deltaSent);
		xdrs.xdr_encode_int(nextDelta);
	}

	/**
	 * Overwrites each field in place. If an RPCException is thrown partway through, the fields
	 * already read keep their new values and the rest keep their old ones.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		vid = xdrs.xdr_decode_int();
		mirrorState = xdrs.xdr_decode_int();
		resync_sector = xdrs.xdr_decode_int();
		mirror_recent_throughput = xdrs.xdr_decode_int();
		mirror_total_throughput = xdrs.xdr_decode_int();
		rep_delta_sent = xdrs.xdr_decode_int();
		rep_recent_throughput = xdrs.xdr_decode_int();
		rep_total_throughput = xdrs.xdr_decode_int();
		dirty_sectors = xdrs.xdr_decode_int();
		state = xdrs.xdr_decode_int();
		lastCompletedTime = xdrs.xdr_decode_int();
		startTime = xdrs.xdr_decode_int();
		nextStartTime = xdrs.xdr_decode_int();
		trigger = xdrs.xdr_decode_int();
		delta = xdrs.xdr_decode_int();
		deltaSent = xdrs.xdr_decode_int();
		nextDelta = xdrs.xdr_decode_int();
	}

	public int vid;

	public int mirrorState;

	public int resync_sector;

	public int mirror_recent_throughput;

	public int mirror_total_throughput;

	public int rep_delta_sent;

	public int rep_recent_throughput;

	public int rep_total_throughput;

	public int dirty_sectors;

	public int state;

	public int lastCompletedTime;

	public int startTime;

	public int nextStartTime;

	public int trigger;

	public int delta;

	public int deltaSent;

	public int nextDelta;
}
