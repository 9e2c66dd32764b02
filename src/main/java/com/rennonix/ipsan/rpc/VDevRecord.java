/*
 * Holds an int timestamp and a VDevData array, encoded as the timestamp, the element count, then
 * each element; xdr_decode sizes a new array from that count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDevRecord implements XDRType, Serializable
{
  public int timestamp;
  public VDevData[] vdev;

  public VDevRecord() {}

  public VDevRecord(int timestamp, VDevData[] vdev)
  {
    this.timestamp = timestamp;
    this.vdev = vdev;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.timestamp);
    xdrs.xdr_encode_int(this.vdev.length);
    for (int i = 0; i < this.vdev.length; i++)
      this.vdev[i].xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.timestamp = xdrs.xdr_decode_int();
    this.vdev = new VDevData[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.vdev.length; i++) {
      // Each slot gets its own new VDevData before decoding, since a freshly allocated array holds
      // only nulls.
      this.vdev[i] = new VDevData();
      this.vdev[i].xdr_decode(xdrs);
    }
  }
}
