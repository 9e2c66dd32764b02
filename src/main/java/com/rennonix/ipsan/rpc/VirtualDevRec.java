/*
 * Pairs an int vid with a string name in one XDR record, vid first. xdr_decode reads them in the
 * same order and replaces both fields, so the object can be reused for another decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualDevRec implements XDRType, Serializable
{
  public int vid;
  public String name;

  public VirtualDevRec() {}

  public VirtualDevRec(int vid, String name)
  {
    this.vid = vid;
    this.name = name;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.vid);
    xdrs.xdr_encode_string(this.name);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.vid = xdrs.xdr_decode_int();
    this.name = xdrs.xdr_decode_string();
  }
}
