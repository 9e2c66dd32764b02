/*
 * Bundles six ints followed by an opaque searchString block for an RPC call, serialized field by
 * field through an XDRStream in one shared order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EventLogFilter implements XDRType, Serializable
{
  public int eventType;
  public int options;
  public int totalUnits;
  /**
   * startTime and endTime are plain ints; the code does not check that startTime comes before
   * endTime.
   */
  public int startTime;
  public int endTime;
  public int searchFlags;
  public byte[] searchString;

  public EventLogFilter()
  {
  }

  /**
   * Stores the searchString array reference itself rather than a copy.
   */
  public EventLogFilter(int eventType, int options, int totalUnits, int startTime, int endTime, int searchFlags, byte[] searchString)
  {
    this.eventType = eventType;
    this.options = options;
    this.totalUnits = totalUnits;
    this.startTime = startTime;
    this.endTime = endTime;
    this.searchFlags = searchFlags;
    this.searchString = searchString;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.eventType);
    xdrs.xdr_encode_int(this.options);
    xdrs.xdr_encode_int(this.totalUnits);
    xdrs.xdr_encode_int(this.startTime);
    xdrs.xdr_encode_int(this.endTime);
    xdrs.xdr_encode_int(this.searchFlags);
    // The opaque block is written last, after all six ints, and xdr_decode reads it last too.
    xdrs.xdr_encode_opaque(this.searchString);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.eventType = xdrs.xdr_decode_int();
    this.options = xdrs.xdr_decode_int();
    this.totalUnits = xdrs.xdr_decode_int();
    this.startTime = xdrs.xdr_decode_int();
    this.endTime = xdrs.xdr_decode_int();
    this.searchFlags = xdrs.xdr_decode_int();
    this.searchString = xdrs.xdr_decode_opaque();
  }
}
