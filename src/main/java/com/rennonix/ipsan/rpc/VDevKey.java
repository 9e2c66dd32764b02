/*
 * Packs an int id and two strings into one XDR record; xdr_decode reads them back in the order id,
 * name, guid.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDevKey implements XDRType, Serializable
{
  public int id;
  public String name;
  public String guid;

  public VDevKey() {}

  public VDevKey(int id, String name, String guid)
  {
    this.id = id;
    this.name = name;
    this.guid = guid;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.id);
    xdrs.xdr_encode_string(this.name);
    // guid travels as an XDR string here, not as opaque bytes.
    xdrs.xdr_encode_string(this.guid);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.id = xdrs.xdr_decode_int();
    this.name = xdrs.xdr_decode_string();
    this.guid = xdrs.xdr_decode_string();
  }
}
