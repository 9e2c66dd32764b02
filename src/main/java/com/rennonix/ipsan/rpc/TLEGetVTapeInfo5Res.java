/*
 * Reply payload of msgCode followed by a nested TLEVTapeInfo5 record, which writes and reads its
 * own fields right after msgCode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfo5Res implements XDRType, Serializable {
   public int msgCode;
   /**
    * A default record is present so that encoding an instance built with no arguments does not hit
    * a null tape.
    */
   public TLEVTapeInfo5 tape = new TLEVTapeInfo5();

   public TLEGetVTapeInfo5Res() {
   }

   public TLEGetVTapeInfo5Res(int msgCode, TLEVTapeInfo5 tape) {
      this.msgCode = msgCode;
      this.tape = tape;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      this.tape.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // A new record is built here, so decoding does not reuse the existing tape object.
      this.tape = new TLEVTapeInfo5();
      this.tape.xdr_decode(xdrs);
   }
}
