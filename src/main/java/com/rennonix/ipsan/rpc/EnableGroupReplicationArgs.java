/*
 * Holds RPC arguments of three ints followed by an opaque byte block, encoded and decoded through
 * an XDRStream in matching order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableGroupReplicationArgs implements XDRType, Serializable
{
  public int handle;
  public int gid;
  public int force;
  public byte[] xmlData;

  public EnableGroupReplicationArgs()
  {
  }

  /**
   * Stores the given array reference directly, so later changes to the caller's array show up in
   * what xdr_encode writes.
   */
  public EnableGroupReplicationArgs(int handle, int gid, int force, byte[] xmlData)
  {
    this.handle = handle;
    this.gid = gid;
    this.force = force;
    this.xmlData = xmlData;
  }

  /**
   * The layout is handle, gid, force, then xmlData, and xdr_decode must read in the same order.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.gid);
    xdrs.xdr_encode_int(this.force);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.gid = xdrs.xdr_decode_int();
    this.force = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
