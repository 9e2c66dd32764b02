/*
 * Represents an RPC result made of a message code and a counted list of ReportList entries, each
 * of which encodes and decodes itself on the shared XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnumReportsRes implements XDRType, Serializable
{
  public int msgCode;
  public ReportList[] list;

  public EnumReportsRes()
  {
  }

  public EnumReportsRes(int msgCode, ReportList[] list)
  {
    this.msgCode = msgCode;
    this.list = list;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.msgCode);
    // Writes the element count ahead of the entries; list must be non-null, and an empty array
    // sends just msgCode and a zero count.
    xdrs.xdr_encode_int(this.list.length);
    for (int i = 0; i < this.list.length; i++) {
      this.list[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.msgCode = xdrs.xdr_decode_int();

    int count = xdrs.xdr_decode_int();
    List<ReportList> items = new ArrayList<ReportList>();
    for (int i = 0; i < count; i++) {
      ReportList item = new ReportList();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    this.list = items.toArray(new ReportList[items.size()]);
  }
}
