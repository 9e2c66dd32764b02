/*
 * Argument record for browsing directory units. It sends an int handle, then a nested NASAdConn,
 * then an opaque base. The nested connection is encoded in place, so its four opaque values sit
 * between the handle and base.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASBrowseOuArgs implements XDRType, Serializable {
   public int handle;
   /**
    * Starts out non-null, so a default-constructed instance can be encoded without setting ad_conn
    * first.
    */
   public NASAdConn ad_conn = new NASAdConn();
   public byte base[];

   public NASBrowseOuArgs() {
   }

   public NASBrowseOuArgs( int handle, NASAdConn ad_conn, byte base[] ) {
      this.handle = handle;
      this.ad_conn = ad_conn;
      this.base = base;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      this.ad_conn.xdr_encode( xdrs );
      xdrs.xdr_encode_opaque( this.base );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      // A fresh NASAdConn is created before decoding, so any object a caller shared through the
      // constructor is not overwritten.
      this.ad_conn = new NASAdConn();
      this.ad_conn.xdr_decode( xdrs );
      this.base = xdrs.xdr_decode_opaque();
   }
}
