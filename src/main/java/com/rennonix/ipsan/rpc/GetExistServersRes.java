/*
 * Holds an RPC result made of an int code followed by an XML text payload, written to and read
 * from an XDR stream in that fixed field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetExistServersRes implements XDRType, Serializable
{
   public int    msgCode;
   public String xmlData;
   
   public GetExistServersRes() {
   }
   
   public GetExistServersRes(int msgCode, String xmlData) {
      this.msgCode = msgCode;
      this.xmlData = xmlData;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_string(xmlData);
   }

   /**
    * Reads the int before the string to mirror xdr_encode; swapping the two reads would misalign
    * both fields.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.xmlData = xdrs.xdr_decode_string();
   }
}
