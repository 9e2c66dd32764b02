/*
 * Carries one status record of many int and long counters, times and codes to and from an XDR
 * stream. The order of the xdr_encode calls is the wire layout: sixteen ints, three longs, four
 * ints, one long, then two ints. xdr_decode reads the same sequence back. Instances are built
 * empty and filled by xdr_decode when GetVDevInfo3Res reads its array, or built through the full
 * constructor before encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Implements both XDRType, for the RPC wire, and Serializable, for Java object serialization; the
 * two formats are independent of each other.
 */
public class GetVDevInfo3 implements XDRType, Serializable {

    /**
     * Every field is public and mutable, and a successful xdr_decode overwrites all of them.
     */
    public int status;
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
    public int lastCompleted;
    public int lastCompletedUsec;
    public int trigger;
    public int startTime;
    public int nextStartTime;
    public long delta;
    public long deltaSent;
    public long nextDelta;
    public int eventid;
    public int errcode;
    public int nextTrigger;
    public int lastStartTime;
    public long lastReplicationSize;
    public int lastSessionDuration;
    public int lastEndTime;

    /**
     * Leaves every field at zero; GetVDevInfo3Res relies on this constructor before calling
     * xdr_decode on each element.
     */
    public GetVDevInfo3()
    {
    }
    
    /**
     * The parameters follow the same order as the wire layout, so a caller can copy values across
     * field by field.
     */
    public GetVDevInfo3( int status,
  int vid,
  int mirrorState,
  int resync_sector,
  int mirror_recent_throughput,
  int mirror_total_throughput,
  int rep_delta_sent,
  int rep_recent_throughput,
  int rep_total_throughput,
  int dirty_sectors,
  int state,
  int lastCompleted,
  int lastCompletedUsec,
  int trigger,
  int startTime,
  int nextStartTime,
  long delta,
  long deltaSent,
  long nextDelta,
  int eventid,
  int errcode,
  int nextTrigger,
  int lastStartTime,
  long lastReplicationSize,
  int lastSessionDuration,
  int lastEndTime ) {
        this.status =  status;
        this.vid = vid;
        this.mirrorState =  mirrorState;
        this.resync_sector =  resync_sector;
        this.mirror_recent_throughput =  mirror_recent_throughput;
        this.mirror_total_throughput =  mirror_total_throughput;
        this.rep_delta_sent =  rep_delta_sent;
        this.rep_recent_throughput =  rep_recent_throughput;
        this.rep_total_throughput =  rep_total_throughput;
        this.dirty_sectors =  dirty_sectors;
        this.state =  state;
        this.lastCompleted =  lastCompleted;
        this.lastCompletedUsec =  lastCompletedUsec;
        this.trigger =  trigger;
        this.startTime =  startTime;
        this.nextStartTime =  nextStartTime;
        this.delta =  delta;
        this.deltaSent =  deltaSent;
        this.nextDelta =  nextDelta;
        this.eventid =  eventid;
        this.errcode =  errcode;
        this.nextTrigger =  nextTrigger;
        this.lastStartTime =  lastStartTime;
        this.lastReplicationSize =  lastReplicationSize;
        this.lastSessionDuration =  lastSessionDuration;
        this.lastEndTime =  lastEndTime;
    }

    /**
     * Writes all 26 fields with no length prefix or tag, so the reader must know the exact
     * sequence of ints and longs. Moving, adding or retyping a field breaks compatibility with the
     * peer unless xdr_decode and the peer change the same way.
     */
    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( status );
xdrs.xdr_encode_int( vid );
xdrs.xdr_encode_int( mirrorState );
xdrs.xdr_encode_int( resync_sector );
xdrs.xdr_encode_int( mirror_recent_throughput );
xdrs.xdr_encode_int( mirror_total_throughput );
xdrs.xdr_encode_int( rep_delta_sent );
xdrs.xdr_encode_int( rep_recent_throughput );
xdrs.xdr_encode_int( rep_total_throughput );
xdrs.xdr_encode_int( dirty_sectors );
xdrs.xdr_encode_int( state );
xdrs.xdr_encode_int( lastCompleted );
xdrs.xdr_encode_int( lastCompletedUsec );
xdrs.xdr_encode_int( trigger );
xdrs.xdr_encode_int( startTime );
xdrs.xdr_encode_int( nextStartTime );
// These three fields go out through xdr_encode_long rather than xdr_encode_int, so their slots
// differ from the surrounding int slots.
xdrs.xdr_encode_long( delta );
xdrs.xdr_encode_long( deltaSent );
xdrs.xdr_encode_long( nextDelta );
xdrs.xdr_encode_int( eventid );
xdrs.xdr_encode_int( errcode );
xdrs.xdr_encode_int( nextTrigger );
xdrs.xdr_encode_int( lastStartTime );
// The only long after the first group of longs; it sits between lastStartTime and
// lastSessionDuration.
xdrs.xdr_encode_long( lastReplicationSize );
xdrs.xdr_encode_int( lastSessionDuration );
xdrs.xdr_encode_int( lastEndTime );

    }

    /**
     * Mirrors xdr_encode call for call. Fields are assigned as they are read, so if an
     * RPCException is thrown partway through, the fields read so far already hold new values and
     * the rest keep their old ones.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        status = xdrs.xdr_decode_int();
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
lastCompleted = xdrs.xdr_decode_int();
lastCompletedUsec = xdrs.xdr_decode_int();
trigger = xdrs.xdr_decode_int();
startTime = xdrs.xdr_decode_int();
nextStartTime = xdrs.xdr_decode_int();
// Must read these with xdr_decode_long; reading an int here would shift every later field out of
// alignment.
delta = xdrs.xdr_decode_long();
deltaSent = xdrs.xdr_decode_long();
nextDelta = xdrs.xdr_decode_long();
eventid = xdrs.xdr_decode_int();
errcode = xdrs.xdr_decode_int();
nextTrigger = xdrs.xdr_decode_int();
lastStartTime = xdrs.xdr_decode_int();
lastReplicationSize = xdrs.xdr_decode_long();
lastSessionDuration = xdrs.xdr_decode_int();
lastEndTime = xdrs.xdr_decode_int();

    }

}
