/*
 * Packs two ints, handle then id, and an opaque XML byte array into one XDR record; xdr_decode
 * reads the three fields back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XBootSetClientPropertiesArgs implements XDRType, Serializable
{
  public int handle;
  public int id;
  public byte[] xmlData;

  public XBootSetClientPropertiesArgs() {}
  public XBootSetClientPropertiesArgs(int handle, int id, byte[] xmlData) {
    this.handle = handle;
    this.id = id;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.id);
    // The XML goes as raw bytes, so the caller picks its character encoding.
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
