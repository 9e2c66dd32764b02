/*
 * Carries a reply code and an array of ClientWWPNPort entries: encoding writes the code, the array
 * length, then each port in index order, and decoding reads the length to size a new array and
 * fills it with freshly decoded ports.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientWWPNsRes implements XDRType, Serializable {
   public int msgCode;
   public ClientWWPNPort ports[];

   public GetClientWWPNsRes() {}

   public GetClientWWPNsRes( int msgCode, ClientWWPNPort ports[] ) {
      this.msgCode = msgCode;
      this.ports = ports;
   }
  
// xdr_encode 
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      // ports must be non-null here; an empty array sends just the count 0 and no entries.
      xdrs.xdr_encode_int( ports.length );
      for( int i = 0; i < ports.length; i++ )
    	  ports[i].xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      ports = new ClientWWPNPort[xdrs.xdr_decode_int()];
      for( int i = 0; i < ports.length; i++ ) {
    	  ports[i] = new ClientWWPNPort();
    	  ports[i].xdr_decode(xdrs);
      }
      
      
   }
  
   
}
