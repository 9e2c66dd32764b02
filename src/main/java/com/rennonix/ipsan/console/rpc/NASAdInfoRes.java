/*
 * Reply record holding two ints, status and is_ms_ad, followed by three opaque names: ctx_name,
 * dns_name and root_domain. Encode and decode walk the five fields in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdInfoRes implements XDRType, Serializable {
   public int status;
   /**
    * Sent as an int rather than a boolean, so whatever value the peer puts here arrives unchanged.
    */
   public int is_ms_ad;
   public byte ctx_name[];
   public byte dns_name[];
   public byte root_domain[];

   public NASAdInfoRes() {
   }

   public NASAdInfoRes( int status, int is_ms_ad, byte ctx_name[], byte dns_name[], byte root_domain[] ) {
      this.status = status;
      this.is_ms_ad = is_ms_ad;
      this.ctx_name = ctx_name;
      this.dns_name = dns_name;
      this.root_domain = root_domain;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.status );
      xdrs.xdr_encode_int( this.is_ms_ad );
      xdrs.xdr_encode_opaque( this.ctx_name );
      xdrs.xdr_encode_opaque( this.dns_name );
      xdrs.xdr_encode_opaque( this.root_domain );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      // All five fields are read whatever status holds, so the peer must send every one of them
      // even in a reply that carries no names.
      this.status = xdrs.xdr_decode_int();
      this.is_ms_ad = xdrs.xdr_decode_int();
      this.ctx_name = xdrs.xdr_decode_opaque();
      this.dns_name = xdrs.xdr_decode_opaque();
      this.root_domain = xdrs.xdr_decode_opaque();
   }
}
