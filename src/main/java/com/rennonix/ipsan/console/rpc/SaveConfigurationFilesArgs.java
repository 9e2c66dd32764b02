/*
 * Sends an int handle and a password byte array through XDR, the int first and then the bytes as
 * opaque data with no length fixed in the call.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/** Arguments for saving configuration files. */
public class SaveConfigurationFilesArgs implements XDRType, Serializable
{
  public int handle;			/* access handle */
  public byte[] password;		/* password */

  public SaveConfigurationFilesArgs()
  {
  }

  public SaveConfigurationFilesArgs(int handle, byte[] password)
  {
    this.handle = handle;
    this.password = password;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.handle);
    // This overload takes no size, so the byte count is not fixed in code, unlike the 8- and
    // 3-byte opaque fields of SNSInfo.
    e.xdr_encode_opaque(this.password);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.handle = d.xdr_decode_int();
    this.password = d.xdr_decode_opaque();
  }
}
