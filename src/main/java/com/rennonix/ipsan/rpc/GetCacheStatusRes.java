/*
 * Reply reporting a status code followed by five cache state values, all plain ints, encoded and
 * decoded in one fixed sequence over an XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheStatusRes implements XDRType, Serializable {

   public int msgCode;
   public int totalBlocks;
   public int freeBlocks;
   public int timeSinceDisabled;
   public int timeEstimate;
   public int state;

   public GetCacheStatusRes() {

   }

   public GetCacheStatusRes(int msgCode, int totalBlocks, int freeBlocks, int timeSinceDisabled, int timeEstimate, int state) {

      this.msgCode = msgCode;
      this.totalBlocks = totalBlocks;
      this.freeBlocks = freeBlocks;
      this.timeSinceDisabled = timeSinceDisabled;
      this.timeEstimate = timeEstimate;
      this.state = state;

   }

   public void xdr_encode(XDRStream xdrs) {

      // The six ints go out as msgCode, totalBlocks, freeBlocks, timeSinceDisabled, timeEstimate,
      // state; xdr_decode must read them in this exact sequence, since swapping two lines would
      // put one value in the other's field without any error.
      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_int(totalBlocks);
      xdrs.xdr_encode_int(freeBlocks);
      xdrs.xdr_encode_int(timeSinceDisabled);
      xdrs.xdr_encode_int(timeEstimate);
      xdrs.xdr_encode_int(state);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      msgCode = xdrs.xdr_decode_int();
      totalBlocks = xdrs.xdr_decode_int();
      freeBlocks = xdrs.xdr_decode_int();
      timeSinceDisabled = xdrs.xdr_decode_int();
      timeEstimate = xdrs.xdr_decode_int();
      state = xdrs.xdr_decode_int();

   }
}
