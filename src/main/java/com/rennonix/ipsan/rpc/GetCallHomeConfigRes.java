/*
 * Pairs a reply code with a nested CallHomeConfig and serializes them as one message: the int
 * first, then whatever the nested object writes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCallHomeConfigRes implements XDRType, Serializable {
   public int msgCode;
   /**
    * Created up front so encoding a default-constructed reply does not dereference null.
    */
   public CallHomeConfig conf = new CallHomeConfig();

   public GetCallHomeConfigRes() {}

   public GetCallHomeConfigRes( int msgCode, CallHomeConfig conf ) {
      this.msgCode = msgCode;
      this.conf = conf;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      conf.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      // A fresh object receives the decoded data instead of overwriting one a caller may still
      // hold.
      conf = new CallHomeConfig();
      conf.xdr_decode(xdrs);
   }

}
