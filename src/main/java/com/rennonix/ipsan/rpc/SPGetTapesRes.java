/*
 * Reply record holding a message code and the xmlData text, written as an XDR integer and then an
 * XDR string. A reader has to take the integer before the string, in the order xdr_decode uses.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetTapesRes
  implements XDRType, Serializable
{
  public SPGetTapesRes()
  {
  }

  public SPGetTapesRes(int msgCode, String xmlData)
  {
    this.msgCode = msgCode;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.msgCode);
    xdrs.xdr_encode_string(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.msgCode = xdrs.xdr_decode_int();
    this.xmlData = xdrs.xdr_decode_string();
  }

  public int msgCode;
  public String xmlData;
}
