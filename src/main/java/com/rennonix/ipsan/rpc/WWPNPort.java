/*
 * Wraps one byte array as a single XDR opaque field, so the encoded record is just that
 * variable-length byte sequence; the constructor stores the array reference as given.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class WWPNPort implements XDRType, Serializable
{
  public byte[] port;

  public WWPNPort() {}
  public WWPNPort(byte[] port) { this.port = port; }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_opaque(this.port);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.port = xdrs.xdr_decode_opaque();
  }
}
