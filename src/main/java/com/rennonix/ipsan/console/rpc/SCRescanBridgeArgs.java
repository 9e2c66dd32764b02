/*
 * Carries a handle, a mode and a fixed 128-char bridge name through an XDR stream, written and
 * read in the same order: handle, then mode, then each name char.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCRescanBridgeArgs implements XDRType, Serializable
{
  public int scHandle;
  public int mode;
  public char[] bridgeName;
  
  public SCRescanBridgeArgs()
  {
    this.bridgeName = new char[128];
  }

  public SCRescanBridgeArgs(int scHandle, int mode, char[] bridgeName)
  {
    this.scHandle = scHandle;
    this.mode = mode;
    this.bridgeName = bridgeName;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    e.xdr_encode_int(this.mode);
    // Exactly 128 chars go out whatever the array length, so bridgeName must have at least 128
    // elements or ArrayIndexOutOfBoundsException is thrown; elements past 128 are not sent.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.bridgeName[i]);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.mode = d.xdr_decode_int();
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++) this.bridgeName[i] = d.xdr_decode_char();
  }
}
