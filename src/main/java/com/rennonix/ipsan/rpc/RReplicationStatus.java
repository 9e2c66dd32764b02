/*
 * Reports the state of a replication as eight integers, covering timing values, delta counts and
 * throughput, and moves them through an XDR stream in declaration order; xdr_decode mirrors
 * xdr_encode field for field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RReplicationStatus implements XDRType , Serializable
{
  public int state;
  public int lastCompletedTime;
  public int startTime;
  public int nextStartTime;
  public int delta;
  public int deltaSent;
  public int nextDelta;
  public int throughputKB;

  public RReplicationStatus()
  { }

  public RReplicationStatus(int state, int lastCompletedTime, int startTime, int nextStartTime,
			     int delta, int deltaSent, int nextDelta, int throughputKB)
  {
    this.state=state;
    this.lastCompletedTime=lastCompletedTime;
    this.startTime=startTime;
    this.nextStartTime=nextStartTime;
    this.delta=delta;
    this.deltaSent=deltaSent;
    this.nextDelta=nextDelta;
    this.throughputKB=throughputKB;
  }

  /**
   * Writes exactly eight ints with no length or tag, so the reader must know the layout; adding a
   * field changes the message for both sides.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(state);
    xdrs.xdr_encode_int(lastCompletedTime);
    xdrs.xdr_encode_int(startTime);
    xdrs.xdr_encode_int(nextStartTime);
    xdrs.xdr_encode_int(delta);
    xdrs.xdr_encode_int(deltaSent);
    xdrs.xdr_encode_int(nextDelta);
    xdrs.xdr_encode_int(throughputKB);
  }

  /**
   * Assigns each field as soon as it is read, so if a read throws, the fields before it already
   * hold new values.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    state=xdrs.xdr_decode_int();
    lastCompletedTime=xdrs.xdr_decode_int();
    startTime=xdrs.xdr_decode_int();
    nextStartTime=xdrs.xdr_decode_int();
    delta=xdrs.xdr_decode_int();
    deltaSent=xdrs.xdr_decode_int();
    nextDelta=xdrs.xdr_decode_int();
    throughputKB=xdrs.xdr_decode_int();
  }
  
}
