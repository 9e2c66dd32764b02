/*
 * Holds one pair of ints, name and value, and encodes or decodes them in that order, so the peer's
 * layout must also list name first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IntArray implements XDRType, Serializable
{
  public int name;
  public int value;

  public IntArray(int name, int value)
  {
    this.name=name;
    this.value=value;
  }
  public IntArray() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(name);
    xdrs.xdr_encode_int(value);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.name=xdrs.xdr_decode_int();
    this.value=xdrs.xdr_decode_int();
  }
};
