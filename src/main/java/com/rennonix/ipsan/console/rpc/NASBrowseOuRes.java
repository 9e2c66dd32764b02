/*
 * Reply record made of an int msgCode, an int count and that many NASOuEntry records encoded one
 * after another. Decode sizes the array from the count, then fills each slot with a new entry.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASBrowseOuRes implements XDRType, Serializable {
   public int msgCode;
   public NASOuEntry ous[];

   public NASBrowseOuRes() {
   }

   public NASBrowseOuRes( int msgCode, NASOuEntry ous[] ) {
      this.msgCode = msgCode;
      this.ous = ous;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.msgCode );
      // The count is taken from the array itself, so ous and each of its entries must be non-null
      // before encoding.
      xdrs.xdr_encode_int( this.ous.length );
      for( int xdrIndex = 0; xdrIndex < this.ous.length; xdrIndex++ )
         this.ous[xdrIndex].xdr_encode( xdrs );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // The array is sized from the incoming count: a count of 2 creates two slots, each filled
      // and decoded in turn. A negative count throws NegativeArraySizeException.
      this.ous = new NASOuEntry[xdrs.xdr_decode_int()];
      for( int xdrIndex = 0; xdrIndex < this.ous.length; xdrIndex++ ) {
         this.ous[xdrIndex] = new NASOuEntry();
         this.ous[xdrIndex].xdr_decode( xdrs );
      }
   }
}
