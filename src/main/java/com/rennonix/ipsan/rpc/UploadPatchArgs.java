/*
 * Packs a handle, a patch name and the patch bytes into one XDR record, writing the name as an XDR
 * string and the data as opaque bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UploadPatchArgs implements XDRType, Serializable
{
  public int handle;
  public String patch_name;
  public byte[] patch_data;

  public UploadPatchArgs() {}
  public UploadPatchArgs(int handle, String patch_name, byte[] patch_data)
  {
    this.handle = handle;
    this.patch_name = patch_name;
    this.patch_data = patch_data;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_string(this.patch_name);
    // The payload is written after the name, and xdr_decode reads it from the same position.
    xdrs.xdr_encode_opaque(this.patch_data);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.patch_name = xdrs.xdr_decode_string();
    this.patch_data = xdrs.xdr_decode_opaque();
  }
}
