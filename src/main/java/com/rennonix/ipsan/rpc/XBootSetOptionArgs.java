/*
 * Packs an int handle, an int isOn and an opaque XML byte array into one XDR record, decoded in
 * the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XBootSetOptionArgs implements XDRType, Serializable
{
  public int handle;
  /**
   * An int, not a boolean, so whatever value the caller sets is sent unchanged.
   */
  public int isOn;
  public byte[] xmlData;

  public XBootSetOptionArgs() {}
  public XBootSetOptionArgs(int handle, int isOn, byte[] xmlData) {
    this.handle = handle;
    this.isOn = isOn;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.isOn);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.isOn = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
