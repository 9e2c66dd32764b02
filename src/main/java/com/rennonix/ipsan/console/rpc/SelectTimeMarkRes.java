/*
 * Returns two int codes and a raw device name over XDR, the two ints first and then the name as
 * opaque bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SelectTimeMarkRes implements XDRType, Serializable
{
  public int msgCode;			/* return code */
  public int minor;			/* minor return code */
  public byte[] rawDeviceName;		/* raw device name */

  /**
   * rawDeviceName stays null until it is decoded or passed to the other constructor, and must be
   * set before encoding.
   */
  public SelectTimeMarkRes()
  {
  }

  public SelectTimeMarkRes(int msgCode, int minor, byte[] rawDeviceName)
  {
    this.msgCode = msgCode;
    this.minor = minor;
    this.rawDeviceName = rawDeviceName;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.msgCode);
    e.xdr_encode_int(this.minor);
    // The name travels as opaque bytes with no size given here, unlike the 128-char names of the
    // SC argument classes.
    e.xdr_encode_opaque(this.rawDeviceName);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.msgCode = d.xdr_decode_int();
    this.minor = d.xdr_decode_int();
    this.rawDeviceName = d.xdr_decode_opaque();
  }
}
