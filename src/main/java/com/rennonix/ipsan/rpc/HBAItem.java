/*
 * Holds an integer value and an opaque description and moves them through an XDR stream, value
 * first. HBADefault decodes a counted list of these.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HBAItem implements XDRType, Serializable {
   public int value = 0;
   public byte description[];

   public HBAItem() {};

   public HBAItem(int value, byte description[]) {
      this.value = value;
      this.description = description;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(value);
      xdrs.xdr_encode_opaque(description);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      value = xdrs.xdr_decode_int();
      description = xdrs.xdr_decode_opaque();
   }
}
