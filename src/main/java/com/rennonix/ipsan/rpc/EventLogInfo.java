/*
 * Holds five ints, startTime, startSeqNo, endTime, endSeqNo and eventCount, and moves them across
 * an XDRStream in that order; with no arrays or strings its layout is the same for every instance.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EventLogInfo implements XDRType, Serializable
{
  public int startTime;
  public int startSeqNo;
  public int endTime;
  public int endSeqNo;
  public int eventCount;

  public EventLogInfo()
  {
  }

  public EventLogInfo(int startTime, int startSeqNo, int endTime, int endSeqNo, int eventCount)
  {
    this.startTime = startTime;
    this.startSeqNo = startSeqNo;
    this.endTime = endTime;
    this.endSeqNo = endSeqNo;
    this.eventCount = eventCount;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.startTime);
    xdrs.xdr_encode_int(this.startSeqNo);
    xdrs.xdr_encode_int(this.endTime);
    xdrs.xdr_encode_int(this.endSeqNo);
    xdrs.xdr_encode_int(this.eventCount);
  }

  /**
   * Reads the five ints back in write order; the code does not check eventCount against the other
   * fields.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.startTime = xdrs.xdr_decode_int();
    this.startSeqNo = xdrs.xdr_decode_int();
    this.endTime = xdrs.xdr_decode_int();
    this.endSeqNo = xdrs.xdr_decode_int();
    this.eventCount = xdrs.xdr_decode_int();
  }
}
