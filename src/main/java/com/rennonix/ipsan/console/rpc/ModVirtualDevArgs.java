/*
 * Bundles a handle, an id and an XML payload held as raw bytes into one XDR argument record,
 * written and read in the order handle, id, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ModVirtualDevArgs implements XDRType, Serializable {
   public int handle;
   public int id;
   public byte xmlData[];

   public ModVirtualDevArgs() {
   }

   public ModVirtualDevArgs( int handle, int id, byte xmlData[] ) {
      this.handle = handle;
      this.id = id;
      this.xmlData = xmlData;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_int( this.id );
      // The XML travels as opaque bytes, so no character encoding or XML check is applied in this
      // class.
      xdrs.xdr_encode_opaque( this.xmlData );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.id = xdrs.xdr_decode_int();
      this.xmlData = xdrs.xdr_decode_opaque();
   }
}
