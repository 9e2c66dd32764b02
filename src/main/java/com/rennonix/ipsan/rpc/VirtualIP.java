/*
 * Encodes an int number followed by nested IPAddress and Netmask records, each of which writes its
 * own fields; decoding follows the same three-step order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualIP implements XDRType, Serializable
{
  public int number;
  /**
   * Both nested fields start as empty instances so a default-built object can be encoded directly.
   */
  public IPAddress ip = new IPAddress();
  public Netmask netmask = new Netmask();

  public VirtualIP() {}

  public VirtualIP(int number, IPAddress ip, Netmask netmask)
  {
    this.number = number;
    this.ip = ip;
    this.netmask = netmask;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.number);
    this.ip.xdr_encode(xdrs);
    this.netmask.xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.number = xdrs.xdr_decode_int();
    this.ip = new IPAddress();
    this.ip.xdr_decode(xdrs);
    this.netmask = new Netmask();
    this.netmask.xdr_decode(xdrs);
  }
}
