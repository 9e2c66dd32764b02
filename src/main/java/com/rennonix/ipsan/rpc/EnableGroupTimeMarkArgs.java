/*
 * Serializes three ints and an opaque byte block for an RPC call, keeping one field order shared
 * by xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableGroupTimeMarkArgs implements XDRType, Serializable
{
  public int handle;
  public int gid;
  public int force;
  public byte[] xmlData;

  /**
   * Leaves the ints at zero and xmlData null, giving xdr_decode an empty object to fill.
   */
  public EnableGroupTimeMarkArgs()
  {
  }

  public EnableGroupTimeMarkArgs(int handle, int gid, int force, byte[] xmlData)
  {
    this.handle = handle;
    this.gid = gid;
    this.force = force;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.gid);
    xdrs.xdr_encode_int(this.force);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  /**
   * Any RPCException from the stream propagates, leaving fields already read set and the rest
   * unchanged.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.gid = xdrs.xdr_decode_int();
    this.force = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
