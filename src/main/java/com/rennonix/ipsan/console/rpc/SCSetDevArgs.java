/*
 * Sends a handle, a 128-char bridge name and a SANvDEV device record through XDR, the nested
 * record handling its own fields after the name.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetDevArgs implements XDRType, Serializable
{
  public int scHandle;
  public char[] bridgeName;
  public SANvDEV device;
  
  public SCSetDevArgs()
  {
    // Defaults give 128 zero chars and a default SANvDEV, so a fresh instance encodes without null
    // fields.
    this.bridgeName = new char[128];
    this.device = new SANvDEV();
  }

  public SCSetDevArgs(int scHandle, char[] bridgeName, SANvDEV device)
  {
    this.scHandle = scHandle;
    this.bridgeName = bridgeName;
    this.device = device;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    // All 128 elements are written, so the array must hold at least 128 for the device record to
    // land where decode reads it.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.bridgeName[i]);
    this.device.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++) this.bridgeName[i] = d.xdr_decode_char();
    this.device = new SANvDEV();
    this.device.xdr_decode(d);
  }
}
