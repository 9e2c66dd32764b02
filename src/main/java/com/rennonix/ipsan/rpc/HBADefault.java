/*
 * Carries two opaque byte strings, a type, a default value and a counted list of HBAItem entries
 * through an XDR stream. The wire order is name, description, type, defaultValue, then the item
 * count and each item encoded by itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HBADefault implements XDRType, Serializable {
   public int type = 0;
   public byte name[];
   public byte description[];
   public int defaultValue = 0;
   public HBAItem item[];

   public HBADefault() {};

   /**
    * type comes after the two byte arrays here, which matches the wire order rather than the field
    * declaration order; the item array is stored as given.
    */
   public HBADefault(byte name[],
                     byte description[],
                     int type,
                     int defaultValue,
                     HBAItem item[]) {
      this.name = name;
      this.description = description;
      this.type = type;
      this.defaultValue = defaultValue;
      this.item = item;
   }


   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_opaque(name);
      xdrs.xdr_encode_opaque(description);
      xdrs.xdr_encode_int(type);
      xdrs.xdr_encode_int(defaultValue);
      // item must be non-null here because its length is read; an empty array encodes as a single
      // count of 0.
      xdrs.xdr_encode_int(item.length);

      for (int i = 0; i < item.length; i++) {
         item[i].xdr_encode(xdrs);
      }
   }


   public void xdr_decode(XDRStream xdrs) throws RPCException {
      name = xdrs.xdr_decode_opaque();
      description = xdrs.xdr_decode_opaque();
      type = xdrs.xdr_decode_int();
      defaultValue = xdrs.xdr_decode_int();
      // The array is sized by the count just read, and each slot gets a new HBAItem decoded in
      // turn; a count of 3, for example, reads three value/description pairs.
      item = new HBAItem[xdrs.xdr_decode_int()];

      for (int i = 0; i < item.length; i++) {
         item[i] = new HBAItem();
         item[i].xdr_decode(xdrs);
      }
   }
}
