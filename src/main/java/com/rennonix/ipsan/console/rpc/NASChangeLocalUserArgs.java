/*
 * Argument record for changing a local user's password. It sends an int handle, then the username
 * and password as opaque bytes, and decode reads them in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChangeLocalUserArgs implements XDRType, Serializable {
   public int handle;
   public byte username[];
   public byte password[];

   public NASChangeLocalUserArgs() {
   }

   public NASChangeLocalUserArgs( int handle, byte username[], byte password[] ) {
      this.handle = handle;
      this.username = username;
      this.password = password;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_opaque( this.username );
      xdrs.xdr_encode_opaque( this.password );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.username = xdrs.xdr_decode_opaque();
      this.password = xdrs.xdr_decode_opaque();
   }
}
