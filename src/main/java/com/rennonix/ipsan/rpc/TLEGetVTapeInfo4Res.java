/*
 * Reply payload of msgCode followed by a nested TLEVTapeInfo4 record, which handles its own fields
 * on the same XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfo4Res implements XDRType, Serializable {
   public int msgCode;
   /**
    * The default record lets an instance from the no-argument constructor be encoded without a
    * null tape.
    */
   public TLEVTapeInfo4 tape = new TLEVTapeInfo4();

   public TLEGetVTapeInfo4Res() {
   }

   public TLEGetVTapeInfo4Res(int msgCode, TLEVTapeInfo4 tape) {
      this.msgCode = msgCode;
      this.tape = tape;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      this.tape.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // Each decode replaces tape with a new record before filling it from the stream.
      this.tape = new TLEVTapeInfo4();
      this.tape.xdr_decode(xdrs);
   }
}
