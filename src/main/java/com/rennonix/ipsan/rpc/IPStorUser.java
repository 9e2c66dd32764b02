/*
 * Carries an opaque name followed by an integer access value through an XDR stream, in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPStorUser implements XDRType, Serializable {
   public byte name[];
   public int access = 0;

   public IPStorUser() {};

   /**
    * name is stored by reference; access stays 0 only when the no-argument constructor is used and
    * decode has not run.
    */
   public IPStorUser(byte name[], int access) {
      this.name = name;
      this.access = access;
   }


   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_opaque(name);
      xdrs.xdr_encode_int(access);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      name = xdrs.xdr_decode_opaque();
      access = xdrs.xdr_decode_int();
   }
}
