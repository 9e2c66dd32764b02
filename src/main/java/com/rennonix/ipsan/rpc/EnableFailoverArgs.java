/*
 * Carries handle, an int named enabled and an opaque byte block as RPC arguments, serialized to
 * and from an XDRStream in one shared order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableFailoverArgs implements XDRType, Serializable
{
  public int handle;
  public int enabled;
  public byte[] xmlData;

  public EnableFailoverArgs()
  {
  }

  public EnableFailoverArgs(int handle, int enabled, byte[] xmlData)
  {
    this.handle = handle;
    this.enabled = enabled;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.enabled);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  /**
   * Restores the fields in write order; enabled is decoded as a raw int, so whatever value the
   * peer sent is kept as is rather than mapped to true or false.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.enabled = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
