/*
 * Pairs an integer message code with an opaque byte payload and writes or reads them through an
 * XDR stream, code first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXRayRes implements XDRType, Serializable {

   public int msgCode;
   public byte data[];


   public GetXRayRes() {};

   public GetXRayRes(int msgCode, byte data[] ) {

      this.msgCode = msgCode;
      this.data = data;
      
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_opaque(data);


  } // end xdr_encode

   /**
    * The payload is whatever array xdr_decode_opaque returns, so its length comes from the stream,
    * not from any earlier data field.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      data = xdrs.xdr_decode_opaque();

  } // end xdr_decode

}
