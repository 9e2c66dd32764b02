/*
 * Holds a name and a value, both as raw byte arrays, written as two consecutive XDR opaque fields,
 * name first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XMLAttr implements XDRType, Serializable
{
  public byte[] name;
  public byte[] value;

  public XMLAttr() {}

  public XMLAttr(byte[] name, byte[] value)
  {
    this.name = name;
    this.value = value;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_opaque(this.name);
    xdrs.xdr_encode_opaque(this.value);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    // Both fields use the same decoder, so only their position separates name from value.
    this.name = xdrs.xdr_decode_opaque();
    this.value = xdrs.xdr_decode_opaque();
  }
}
