/*
 * Sends a handle, a 128-char bridge name and a SANvHA adapter record through XDR; the nested
 * record encodes and decodes itself right after the name, on the same stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetAdapArgs implements XDRType, Serializable
{
  public int scHandle;
  public char[] bridgeName;
  public SANvHA adapter;
  
  public SCSetAdapArgs()
  {
    // Both are allocated so a fresh instance can be encoded as is: 128 zero chars and a default
    // SANvHA.
    this.bridgeName = new char[128];
    this.adapter = new SANvHA();
  }

  public SCSetAdapArgs(int scHandle, char[] bridgeName, SANvHA adapter)
  {
    this.scHandle = scHandle;
    this.bridgeName = bridgeName;
    this.adapter = adapter;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    // All 128 elements are sent, so the array needs at least that many for the adapter record to
    // follow where decode expects it.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.bridgeName[i]);
    this.adapter.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++) this.bridgeName[i] = d.xdr_decode_char();
    this.adapter = new SANvHA();
    this.adapter.xdr_decode(d);
  }
}
