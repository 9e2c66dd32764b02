/*
 * Carries a handle and an option mask as two ints, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensedArgs implements XDRType, Serializable
{
  public int handle;          /* fsid */
  /**
   * Unlike IsLicensed3Args, which sends a counted option array, this type sends a single int.
   */
  public int option_mask;

  public IsLicensedArgs(int handle, int option_mask)
  {
    this.handle=handle;
    this.option_mask=option_mask;
  }
  public IsLicensedArgs() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(option_mask);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle=xdrs.xdr_decode_int();
    this.option_mask=xdrs.xdr_decode_int();
  }
};
