/*
 * Represents one record of four ints followed by a counted array of Arg values, each Arg encoding
 * and decoding itself through the shared XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventLogRec implements XDRType, Serializable
{
  public int dwTime;
  public int dwType;
  public int dwCategory;
  public int dwID;
  public Arg[] args;

  public EventLogRec()
  {
  }

  public EventLogRec(int dwTime, int dwType, int dwCategory, int dwID, Arg[] args)
  {
    this.dwTime = dwTime;
    this.dwType = dwType;
    this.dwCategory = dwCategory;
    this.dwID = dwID;
    this.args = args;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.dwTime);
    xdrs.xdr_encode_int(this.dwType);
    xdrs.xdr_encode_int(this.dwCategory);
    xdrs.xdr_encode_int(this.dwID);
    // args must be non-null; its length precedes the Arg entries, so a record with no arguments
    // costs one zero int.
    xdrs.xdr_encode_int(this.args.length);
    for (int i = 0; i < this.args.length; i++) {
      this.args[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.dwTime = xdrs.xdr_decode_int();
    this.dwType = xdrs.xdr_decode_int();
    this.dwCategory = xdrs.xdr_decode_int();
    this.dwID = xdrs.xdr_decode_int();

    // Builds a fresh Arg for every counted entry, so each decoded element is a separate object; a
    // zero or negative count gives an empty array.
    int count = xdrs.xdr_decode_int();
    List<Arg> items = new ArrayList<Arg>();
    for (int i = 0; i < count; i++) {
      Arg item = new Arg();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    this.args = items.toArray(new Arg[items.size()]);
  }
}
