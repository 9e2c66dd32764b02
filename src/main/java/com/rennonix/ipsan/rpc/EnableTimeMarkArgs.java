/*
 * Carries handle, vid, tmid and an opaque byte block as RPC arguments, written to and read from an
 * XDRStream in that exact order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableTimeMarkArgs implements XDRType, Serializable
{
  public int handle;
  public int vid;
  public int tmid;
  public byte[] xmlData;

  public EnableTimeMarkArgs()
  {
  }

  public EnableTimeMarkArgs(int handle, int vid, int tmid, byte[] xmlData)
  {
    this.handle = handle;
    this.vid = vid;
    this.tmid = tmid;
    this.xmlData = xmlData;
  }

  /**
   * Three ints precede the opaque block; adding a field means changing both this method and
   * xdr_decode at the same position.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.vid);
    xdrs.xdr_encode_int(this.tmid);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.vid = xdrs.xdr_decode_int();
    this.tmid = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
