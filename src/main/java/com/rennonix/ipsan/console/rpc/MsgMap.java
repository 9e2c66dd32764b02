/*
 * Pairs an int identifier with an opaque byte message as one XDR record. Decode reads the id first
 * and then the bytes, matching the order encode writes them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MsgMap implements XDRType, Serializable {
   public int dwID;
   public byte msg[];

   public MsgMap() {
   }

   public MsgMap( int dwID, byte msg[] ) {
      this.dwID = dwID;
      this.msg = msg;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.dwID );
      xdrs.xdr_encode_opaque( this.msg );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.dwID = xdrs.xdr_decode_int();
      this.msg = xdrs.xdr_decode_opaque();
   }
}
