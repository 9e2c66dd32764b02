/*
 * Wraps a single byte array as one XDR opaque value, so encoding and decoding each move exactly
 * that one item.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class Message implements XDRType {
   public byte msg[];

   public Message() {
   }

   public Message( byte msg[] ) {
      this.msg = msg;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_opaque( this.msg );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.msg = xdrs.xdr_decode_opaque();
   }
}
