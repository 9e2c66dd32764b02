/*
 * Wraps a single int handle as RPC arguments, writing and reading it as one int on an XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EndTransactionArgs implements XDRType, Serializable
{
  public int handle;

  public EndTransactionArgs()
  {
  }

  public EndTransactionArgs(int handle)
  {
    this.handle = handle;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
  }

  /**
   * Reads only one int, so nothing else in the stream is consumed.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
  }
}
