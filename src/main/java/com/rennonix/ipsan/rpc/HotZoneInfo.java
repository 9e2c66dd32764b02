/*
 * Carries a start sector, a status and an Int64 score through an XDR stream: the two integers
 * first, then the score encoded by its own methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HotZoneInfo implements XDRType, Serializable {
   public int startSector;
   public int status;
   public Int64 score = new Int64();

   public HotZoneInfo() {};

   public HotZoneInfo(int startSector,
                      int status,
                      Int64 score) {
      this.startSector = startSector;
      this.status = status;
      this.score = score;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(startSector);
      xdrs.xdr_encode_int(status);
      score.xdr_encode(xdrs);
   }


   public void xdr_decode(XDRStream xdrs) throws RPCException {
      startSector = xdrs.xdr_decode_int();
      status = xdrs.xdr_decode_int();
      // A new Int64 replaces score before decoding, so a score object shared through the
      // constructor is not overwritten.
      score = new Int64();
      score.xdr_decode(xdrs);
   }
}
