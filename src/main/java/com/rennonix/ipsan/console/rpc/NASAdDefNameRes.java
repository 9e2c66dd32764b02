/*
 * Reply record of an int msgCode followed by an opaque name. Decode always reads the name,
 * whatever msgCode holds, so the peer must send one in every reply.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdDefNameRes implements XDRType, Serializable {
   public int msgCode;
   public byte name[];

   public NASAdDefNameRes() {
   }

   public NASAdDefNameRes( int msgCode, byte name[] ) {
      this.msgCode = msgCode;
      this.name = name;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.msgCode );
      xdrs.xdr_encode_opaque( this.name );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.name = xdrs.xdr_decode_opaque();
   }
}
