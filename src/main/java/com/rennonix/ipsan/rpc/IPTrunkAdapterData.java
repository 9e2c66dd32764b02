/*
 * Carries an adapter number, an opaque adapter name, a link speed and an isPrimary integer,
 * written to and read from an XDR stream in exactly that order. IPTrunkGroupData encodes a counted
 * array of these after its own fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPTrunkAdapterData implements XDRType, Serializable {
   public int adapterNum = 0;
   public byte adapterName[];
   public int linkSpeed = 0;
   /**
    * isPrimary is an int, not a boolean, so any integer the peer sends is kept as it is; this code
    * gives no meaning to particular values.
    */
   public int isPrimary = 0;

   public IPTrunkAdapterData() {};

   public IPTrunkAdapterData(int adapterNum, byte[] adapterName, int linkSpeed, int isPrimary) {
      this.adapterNum = adapterNum;
      this.adapterName = adapterName;
      this.linkSpeed = linkSpeed;
      this.isPrimary = isPrimary;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(adapterNum);
      xdrs.xdr_encode_opaque(adapterName);
      xdrs.xdr_encode_int(linkSpeed);
      xdrs.xdr_encode_int(isPrimary);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      adapterNum = xdrs.xdr_decode_int();
      adapterName = xdrs.xdr_decode_opaque();
      linkSpeed = xdrs.xdr_decode_int();
      isPrimary = xdrs.xdr_decode_int();
   }
}
