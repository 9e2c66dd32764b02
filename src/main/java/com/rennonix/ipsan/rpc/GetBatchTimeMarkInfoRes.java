/*
 * Reply carrying a status code and an array of BatchTimeMarkInfoRes results, encoded as code,
 * count and then each result, and decoded by allocating an array of the read count and decoding a
 * fresh result object into each slot.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetBatchTimeMarkInfoRes implements XDRType, Serializable {

   public int msgCode;
   public BatchTimeMarkInfoRes tmRes[];

   public GetBatchTimeMarkInfoRes() {

   }

   public GetBatchTimeMarkInfoRes(int msgCode, BatchTimeMarkInfoRes tmRes[]) {

      this.msgCode = msgCode;
      this.tmRes = tmRes;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(msgCode);
      // tmRes must be non-null when encoding; an empty array is valid and sends a count of 0.
      xdrs.xdr_encode_int(tmRes.length);
      for (int i = 0; i < tmRes.length; i++) {
         tmRes[i].xdr_encode(xdrs);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      msgCode = xdrs.xdr_decode_int();
      tmRes = new BatchTimeMarkInfoRes[xdrs.xdr_decode_int()];
      for (int i = 0; i < tmRes.length; i++) {
         tmRes[i] = new BatchTimeMarkInfoRes();
         tmRes[i].xdr_decode(xdrs);
      }

   }

}
