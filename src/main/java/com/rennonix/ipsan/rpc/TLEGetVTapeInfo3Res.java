/*
 * Reply payload of msgCode followed by a nested TLEVTapeInfo3 record, which writes and reads its
 * own fields after msgCode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfo3Res implements XDRType, Serializable {
   public int msgCode;
   /**
    * Starting with a default record means encoding works even when the no-argument constructor was
    * used.
    */
   public TLEVTapeInfo3 tape = new TLEVTapeInfo3();

   public TLEGetVTapeInfo3Res() {
   }

   public TLEGetVTapeInfo3Res(int msgCode, TLEVTapeInfo3 tape) {
      this.msgCode = msgCode;
      this.tape = tape;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      this.tape.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // A new record is created on each decode, so any tape passed to the constructor is replaced.
      this.tape = new TLEVTapeInfo3();
      this.tape.xdr_decode(xdrs);
   }
}
