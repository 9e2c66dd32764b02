/*
 * Bundles a handle, two ids and an XML payload as bytes into one XDR argument record. Both methods
 * use the fixed order handle, cid, vid, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ModVirtualDevToClientArgs implements XDRType, Serializable {
   public int handle;
   public int cid;
   public int vid;
   public byte xmlData[];

   public ModVirtualDevToClientArgs() {
   }

   public ModVirtualDevToClientArgs( int handle, int cid, int vid, byte xmlData[] ) {
      this.handle = handle;
      this.cid = cid;
      this.vid = vid;
      this.xmlData = xmlData;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_int( this.cid );
      // cid is written before vid; both are plain ints, so a caller that passes them swapped to
      // the constructor gets no error, only wrong values at the peer.
      xdrs.xdr_encode_int( this.vid );
      xdrs.xdr_encode_opaque( this.xmlData );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.cid = xdrs.xdr_decode_int();
      this.vid = xdrs.xdr_decode_int();
      this.xmlData = xdrs.xdr_decode_opaque();
   }
}
