/*
 * Request argument for fetching the email configuration: a single int handle, written and read as
 * one XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportGetEmailConfigArgs
  implements XDRType, Serializable
{
  /**
   * The handle passes through unchanged, with no range check on either side.
   */
  public int handle;
  
  public ReportGetEmailConfigArgs() {}
  
  public ReportGetEmailConfigArgs(int handle)
  {
    this.handle = handle;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
  }
}
