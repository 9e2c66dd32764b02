/*
 * Carries a reply code and an array of LoginUser entries; encoding writes the code, the count and
 * each user in index order, and decoding reads the count, allocates that many LoginUser objects
 * and lets each decode itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCurrentLoginUsersRes implements XDRType, Serializable {
   public int msgCode;
   public LoginUser user[];

   public GetCurrentLoginUsersRes() {}

   public GetCurrentLoginUsersRes( int msgCode, LoginUser user[] ) {
      this.msgCode = msgCode;
      this.user = user;
   }
 
// xdr_encode
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      xdrs.xdr_encode_int( user.length );
      for( int i = 0; i < user.length; i++ )
    	  user[i].xdr_encode(xdrs);
   }
   
   
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      // A count of zero leaves an empty array, not null.
      user = new LoginUser[xdrs.xdr_decode_int()];
      for( int i = 0; i < user.length; i++ ) {
         user[i] = new LoginUser();
         user[i].xdr_decode(xdrs);
      }
   }
}
