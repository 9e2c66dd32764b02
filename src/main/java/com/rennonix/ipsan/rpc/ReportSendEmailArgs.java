/*
 * Request for sending a report by email: an int handle followed by a nested ReportEmailOptions
 * record, encoded inline with nothing between them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportSendEmailArgs
  implements XDRType, Serializable
{
  public int handle;
  /**
   * Starts as an empty options object, so options is non-null even after default construction; the
   * two-argument constructor replaces it.
   */
  public ReportEmailOptions options = new ReportEmailOptions();
  
  public ReportSendEmailArgs() {}
  
  public ReportSendEmailArgs(int handle, ReportEmailOptions options)
  {
    this.handle = handle;
    this.options = options;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    this.options.xdr_encode(xdrs);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    // Decode builds a new options object instead of filling the old one. Any reference to the
    // previous object held elsewhere is left unchanged.
    this.options = new ReportEmailOptions();
    this.options.xdr_decode(xdrs);
  }
}
