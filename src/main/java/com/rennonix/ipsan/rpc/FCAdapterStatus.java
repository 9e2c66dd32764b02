/*
 * Pairs two ints, number then linkUp, and moves them over an XDRStream as two plain integers;
 * xdr_decode reads them back in the order xdr_encode writes them, since nothing on the stream
 * marks which value is which.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FCAdapterStatus implements XDRType, Serializable {

   public int number;
   public int linkUp;

   public FCAdapterStatus() {

   }

   public FCAdapterStatus(int number, int linkUp) {

      this.number = number;
      this.linkUp = linkUp;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(number);
      xdrs.xdr_encode_int(linkUp);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      number = xdrs.xdr_decode_int();
      linkUp = xdrs.xdr_decode_int();

   }

}
