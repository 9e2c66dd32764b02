/*
 * Reply payload pairing msgCode with a nested TLEVTapeInfo2 record, which follows msgCode on the
 * stream and encodes its own fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfo2Res implements XDRType, Serializable {
   public int msgCode;
   /**
    * The default record lets a no-argument instance be encoded without a null tape.
    */
   public TLEVTapeInfo2 tape = new TLEVTapeInfo2();

   public TLEGetVTapeInfo2Res() {
   }

   public TLEGetVTapeInfo2Res(int msgCode, TLEVTapeInfo2 tape) {
      this.msgCode = msgCode;
      this.tape = tape;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      this.tape.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // Decoding builds a new record rather than reusing the current one.
      this.tape = new TLEVTapeInfo2();
      this.tape.xdr_decode(xdrs);
   }
}
