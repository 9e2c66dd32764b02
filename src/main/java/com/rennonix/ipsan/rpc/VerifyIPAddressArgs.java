/*
 * Sends an int handle and an IP address as variable-length opaque bytes in one XDR record.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VerifyIPAddressArgs implements XDRType, Serializable
{
  public int handle;
  /**
   * Its length is not fixed by this class; whatever byte count is stored is what gets encoded.
   */
  public byte[] ip;

  public VerifyIPAddressArgs() {}
  public VerifyIPAddressArgs(int handle, byte[] ip) {
    this.handle = handle;
    this.ip = ip;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_opaque(this.ip);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.ip = xdrs.xdr_decode_opaque();
  }
}
