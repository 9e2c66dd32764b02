/*
 * Reply holding a status code and an array of SCSIAlias entries. Encoding writes the code, the
 * array length and then each alias; decoding reads the code and length, allocates that many
 * SCSIAlias objects and decodes each in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetActivePathsRes implements XDRType, Serializable {
   public int msgCode;
   public SCSIAlias[] alias;

   public GetActivePathsRes() {

   }

   public GetActivePathsRes(int msgCode, SCSIAlias[] alias) {

      this.msgCode = msgCode;
      this.alias = alias;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(msgCode);
      // alias must be non-null here; an empty array sends a count of 0 and no entries.
      xdrs.xdr_encode_int(alias.length);
      for (int i = 0; i < alias.length; i++) {
         alias[i].xdr_encode(xdrs);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      msgCode = xdrs.xdr_decode_int();
      alias = new SCSIAlias[xdrs.xdr_decode_int()];
      for (int i = 0; i < alias.length; i++) {
         alias[i] = new SCSIAlias();
         alias[i].xdr_decode(xdrs);
      }

   }

}
