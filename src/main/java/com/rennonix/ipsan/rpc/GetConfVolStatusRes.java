/*
 * Carries a reply code and a guid byte array, encoded as an int followed by opaque data and
 * decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfVolStatusRes implements XDRType, Serializable {
   public int msgCode;
   public byte guid[];

   public GetConfVolStatusRes() {}

   /**
    * The guid array is stored as given, not copied.
    */
   public GetConfVolStatusRes( int msgCode, byte guid[] ) {
      this.msgCode = msgCode;
      this.guid = guid;
   }

   
// xdr_encode
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      xdrs.xdr_encode_opaque( guid );
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      guid = xdrs.xdr_decode_opaque();
   }
   
   
   
}
