/*
 * Carries a reply code and a variable-length list of ClientConnectionInfo entries, written as the
 * code, the entry count, then each entry's own encoding in index order. For two entries the stream
 * holds msgCode, 2, entry 0, entry 1.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientConnectionInfoRes implements XDRType, Serializable {
   public int msgCode;
   public ClientConnectionInfo info[];

   public GetClientConnectionInfoRes() {}

   public GetClientConnectionInfoRes( int msgCode, ClientConnectionInfo info[] ) {
      this.msgCode = msgCode;
      this.info = info;
   }

   
//   xdr_encode 

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      xdrs.xdr_encode_int( info.length );
      for( int i = 0; i < info.length; i++ )
    	  info[i].xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      // The count read here sizes the array directly; zero yields an empty array and a negative
      // count makes Java throw NegativeArraySizeException.
      info = new ClientConnectionInfo[xdrs.xdr_decode_int()];
      for( int i = 0; i < info.length; i++ ) {
         info[i] = new ClientConnectionInfo();
         info[i].xdr_decode(xdrs);
      }
   }
}
