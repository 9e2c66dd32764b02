/*
 * Returns an int code followed by opaque data with no size fixed in code, written and read in that
 * order over XDR.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/** Result structure for saving config files. */
public class SaveConfigurationFilesRes implements XDRType, Serializable
{
  public int msgCode;			/* return code */
  public byte[] data;			/* file content */

  /**
   * Leaves data null; it is set by decode or the two-argument constructor, and must be set before
   * encoding.
   */
  public SaveConfigurationFilesRes()
  {
  }

  public SaveConfigurationFilesRes(int msgCode, byte[] data)
  {
    this.msgCode = msgCode;
    this.data = data;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.msgCode);
    e.xdr_encode_opaque(this.data);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.msgCode = d.xdr_decode_int();
    this.data = d.xdr_decode_opaque();
  }
}
