/*
 * Argument record pairing an int handle with an opaque site name. Encode writes the handle first
 * and decode reads them in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdSiteArgs implements XDRType, Serializable {
   public int handle;
   public byte site[];

   public NASAdSiteArgs() {
   }

   public NASAdSiteArgs( int handle, byte site[] ) {
      this.handle = handle;
      this.site = site;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_opaque( this.site );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.site = xdrs.xdr_decode_opaque();
   }
}
