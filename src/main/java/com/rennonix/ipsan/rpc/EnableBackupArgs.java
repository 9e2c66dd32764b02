/*
 * Holds two ints and an opaque byte block as RPC arguments, and moves them to and from an
 * XDRStream in one fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableBackupArgs implements XDRType, Serializable
{
  public int handle;
  public int vid;
  public byte[] xmlData;

  public EnableBackupArgs()
  {
  }

  public EnableBackupArgs(int handle, int vid, byte[] xmlData)
  {
    this.handle = handle;
    this.vid = vid;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.vid);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  /**
   * Mirrors xdr_encode field for field, so changing the order in one method without the other
   * misreads the stream.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.vid = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
