/*
 * Carries a reply code and an array of EnvVariables entries, written as the code, the entry count
 * and then each entry in index order, and read back by sizing a new array from the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEnvVariablesRes implements XDRType, Serializable {
   public int msgCode;
   public EnvVariables var[];

   public GetEnvVariablesRes() {}

   public GetEnvVariablesRes( int msgCode, EnvVariables var[] ) {
      this.msgCode = msgCode;
      this.var = var;
   }

// xdr_encode
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      xdrs.xdr_encode_int( var.length );
      // var must be non-null, and so must each element, or its xdr_encode call throws
      // NullPointerException.
      for( int i = 0; i < var.length; i++ )
    	  var[i].xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      var = new EnvVariables[xdrs.xdr_decode_int()];
      for( int i = 0; i < var.length; i++ ) {
         var[i] = new EnvVariables();
         var[i].xdr_decode(xdrs);
      }
   }
  
}
