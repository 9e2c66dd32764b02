/*
 * Packs an int vid and two strings, barcode then name, into one XDR record, and reads them back in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTapeInfoForDeletion implements XDRType, Serializable
{
  public int vid;
  public String barcode;
  public String name;

  public VTapeInfoForDeletion() {}

  public VTapeInfoForDeletion(int vid, String barcode, String name)
  {
    this.vid = vid;
    this.barcode = barcode;
    this.name = name;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.vid);
    // Both are plain strings, so swapping their order would decode without error but exchange the
    // values.
    xdrs.xdr_encode_string(this.barcode);
    xdrs.xdr_encode_string(this.name);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.vid = xdrs.xdr_decode_int();
    this.barcode = xdrs.xdr_decode_string();
    this.name = xdrs.xdr_decode_string();
  }
}
