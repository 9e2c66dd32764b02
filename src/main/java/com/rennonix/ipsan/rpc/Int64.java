/*
 * Holds two ints, lo and hi, and moves them through an XDRStream with lo first and hi second in
 * both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Int64 implements XDRType, Serializable
{
  public int lo;
  public int hi;

  public Int64(int lo, int hi)
  {
    this.lo=lo;
    this.hi=hi;
  }
  public Int64() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    // Int64(5, 0) is written as 5 then 0, so swapping these lines would change the layout the peer
    // reads.
    xdrs.xdr_encode_int(lo);
    xdrs.xdr_encode_int(hi);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.lo=xdrs.xdr_decode_int();
    this.hi=xdrs.xdr_decode_int();
  }
};
