/*
 * Reply to the set-properties request carrying only an int return code, written and read as one
 * XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportSetPropertiesRes
  implements XDRType, Serializable
{
  /**
   * The rc value is kept exactly as decoded; no codes are mapped or checked in this class.
   */
  public int rc;
  
  public ReportSetPropertiesRes() {}
  
  public ReportSetPropertiesRes(int rc)
  {
    this.rc = rc;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.rc);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.rc = xdrs.xdr_decode_int();
  }
}
