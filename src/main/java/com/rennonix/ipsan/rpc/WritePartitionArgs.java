/*
 * Packs an int handle and two opaque byte arrays, guid then xmlData, into one XDR record.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class WritePartitionArgs implements XDRType, Serializable
{
  public int handle;
  public byte[] guid;
  public byte[] xmlData;

  public WritePartitionArgs() {}
  public WritePartitionArgs(int handle, byte[] guid, byte[] xmlData)
  {
    this.handle = handle;
    this.guid = guid;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    // Both arrays use the same opaque encoding, so their order is the only thing telling them
    // apart on decode.
    xdrs.xdr_encode_opaque(this.guid);
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.guid = xdrs.xdr_decode_opaque();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
