/*
 * Carries a single int field, rc, as an RPC result, encoded and decoded as one int on an
 * XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ErasePhysicalDiskRes implements XDRType, Serializable
{
  public int rc;

  public ErasePhysicalDiskRes()
  {
  }

  /**
   * Lets a caller build the object with rc already set before xdr_encode.
   */
  public ErasePhysicalDiskRes(int rc)
  {
    this.rc = rc;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.rc);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.rc = xdrs.xdr_decode_int();
  }
}
