/*
 * Request that sets report properties: a handle and a maxDaysToKeep count, sent as two XDR ints in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportSetPropertiesArgs
  implements XDRType, Serializable
{
  public int handle;
  /**
   * The maxDaysToKeep field is a plain int with no range check here, so zero or negative values
   * reach the peer unchanged.
   */
  public int maxDaysToKeep;
  
  public ReportSetPropertiesArgs() {}
  
  public ReportSetPropertiesArgs(int handle, int maxDaysToKeep)
  {
    this.handle = handle;
    this.maxDaysToKeep = maxDaysToKeep;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.maxDaysToKeep);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.maxDaysToKeep = xdrs.xdr_decode_int();
  }
}
