/*
 * Sends a handle, a 128-char bridge name and a SANvBUS channel record through XDR, in that order
 * both ways, with the record handling its own fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class SCSetChanArgs implements XDRType
{
  public int scHandle;
  public char[] bridgeName;
  public SANvBUS channel;
  
  public SCSetChanArgs()
  {
    this.bridgeName = new char[128];
    this.channel = new SANvBUS();
  }

  public SCSetChanArgs(int scHandle, char[] bridgeName, SANvBUS channel)
  {
    this.scHandle = scHandle;
    this.bridgeName = bridgeName;
    this.channel = channel;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    // Exactly 128 chars are written regardless of array length, so the array needs at least 128
    // elements for the channel record to start where the decoder expects it.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.bridgeName[i]);
    this.channel.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++) this.bridgeName[i] = d.xdr_decode_char();
    this.channel = new SANvBUS();
    this.channel.xdr_decode(d);
  }
}
