/*
 * Holds a reply of three ints and a ReplVDev array, written in XDR as the ints, then the element
 * count, then each element in index order; xdr_decode reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateReplicationRes implements XDRType, Serializable
{
  public int msgCode;
  public int instance;
  public int requestCount;
  public ReplVDev[] vdevArray;

  public UpdateReplicationRes() {}
  public UpdateReplicationRes(int msgCode, int instance, int requestCount, ReplVDev[] vdevArray)
  {
    this.msgCode = msgCode;
    this.instance = instance;
    this.requestCount = requestCount;
    this.vdevArray = vdevArray;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.msgCode);
    xdrs.xdr_encode_int(this.instance);
    xdrs.xdr_encode_int(this.requestCount);
    // The count comes from the array length, not from requestCount, so vdevArray must be non-null;
    // two elements write 2, then element 0 and element 1.
    xdrs.xdr_encode_int(this.vdevArray.length);
    for (int i = 0; i < this.vdevArray.length; i++)
      this.vdevArray[i].xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.msgCode = xdrs.xdr_decode_int();
    this.instance = xdrs.xdr_decode_int();
    this.requestCount = xdrs.xdr_decode_int();
    this.vdevArray = new ReplVDev[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.vdevArray.length; i++) {
      this.vdevArray[i] = new ReplVDev();
      this.vdevArray[i].xdr_decode(xdrs);
    }
  }
}
