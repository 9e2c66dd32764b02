/*
 * Packs three ints and a byte array of XML data into one XDR record for an RPC call; the byte
 * array goes last as variable-length opaque data.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateTimeMarkPolicyArgs implements XDRType, Serializable
{
  public int handle;
  public int isGroupID;
  public int id;
  public byte[] xmlData;

  public UpdateTimeMarkPolicyArgs() {}
  public UpdateTimeMarkPolicyArgs(int handle, int isGroupID, int id, byte[] xmlData)
  {
    this.handle = handle;
    this.isGroupID = isGroupID;
    this.id = id;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.isGroupID);
    xdrs.xdr_encode_int(this.id);
    // xmlData is passed as raw bytes, so no character encoding is applied here; the caller chooses
    // it.
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.isGroupID = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
