/*
 * Holds an int vid and a ClientConnectionInfo array, written as vid, element count, then each
 * element in order; xdr_decode rebuilds the array from the count it reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualDevClientConnection implements XDRType, Serializable
{
  public int vid;
  public ClientConnectionInfo[] info;

  public VirtualDevClientConnection() {}

  public VirtualDevClientConnection(int vid, ClientConnectionInfo[] info)
  {
    this.vid = vid;
    this.info = info;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.vid);
    // Requires info to be non-null; an empty array writes a count of 0 and no elements.
    xdrs.xdr_encode_int(this.info.length);
    for (int i = 0; i < this.info.length; i++)
      this.info[i].xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.vid = xdrs.xdr_decode_int();
    this.info = new ClientConnectionInfo[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.info.length; i++) {
      this.info[i] = new ClientConnectionInfo();
      this.info[i].xdr_decode(xdrs);
    }
  }
}
