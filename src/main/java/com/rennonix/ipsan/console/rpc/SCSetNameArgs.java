/*
 * Carries a handle and a fixed 128-char client name through XDR, the name sent char by char after
 * the handle.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetNameArgs implements XDRType, Serializable
{
  public int scHandle;
  public char[] clientName;
  
  public SCSetNameArgs()
  {
    this.clientName = new char[128];
  }

  public SCSetNameArgs(int scHandle, char[] clientName)
  {
    this.scHandle = scHandle;
    this.clientName = clientName;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    // All 128 elements are sent, so a short name travels with whatever follows it in the array,
    // zeros in the no-arg default; fewer than 128 elements throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.clientName[i]);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.clientName = new char[128];
    for (int i = 0; i < 128; i++) this.clientName[i] = d.xdr_decode_char();
  }
}
