/*
 * Carries a handle and an int array of options for a license query, encoded as the handle, then
 * the array length, then each option.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed3Args implements XDRType, Serializable
{
  public int   handle;          /* fsid */
  public int[] option;

  public IsLicensed3Args(int handle, int[] option)
  {
    this.handle=handle;
    this.option=option;
  }
  public IsLicensed3Args() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(option.length);
    for(int i=0; i<option.length; i++)
    { xdrs.xdr_encode_int(this.option[i]); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle=xdrs.xdr_decode_int();
    // The decoded length sizes the array before the loop reads that many ints; for options {4, 7}
    // the stream holds 2, 4, 7 after the handle.
    this.option = new int[xdrs.xdr_decode_int()];
    for(int i=0; i<this.option.length; i++)
    { this.option[i] = xdrs.xdr_decode_int(); }
  }
};
