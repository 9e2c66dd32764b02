/*
 * Reply with a status code and three cache settings, aggressivePercent, inactivityBeforeFlush and
 * maxFlushCommands, each sent as one int. The layout matches the first four ints of
 * GetCacheParameters2Res, which adds skipDups and ten reserved ints after them, so both decoders
 * read the same leading values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheParametersRes implements XDRType, Serializable {

   public int msgCode;
   public int aggressivePercent;
   public int inactivityBeforeFlush;
   public int maxFlushCommands;

   public GetCacheParametersRes() {

   }

   public GetCacheParametersRes(int msgCode, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands) {

      this.msgCode = msgCode;
      this.aggressivePercent = aggressivePercent;
      this.inactivityBeforeFlush = inactivityBeforeFlush;
      this.maxFlushCommands = maxFlushCommands;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_int(aggressivePercent);
      xdrs.xdr_encode_int(inactivityBeforeFlush);
      xdrs.xdr_encode_int(maxFlushCommands);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      msgCode = xdrs.xdr_decode_int();
      aggressivePercent = xdrs.xdr_decode_int();
      inactivityBeforeFlush = xdrs.xdr_decode_int();
      maxFlushCommands = xdrs.xdr_decode_int();

   }

}
