/*
 * Reply payload of msgCode followed by a nested TLEVTapeInfo record, which encodes and decodes its
 * own fields on the same stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfoRes implements XDRType, Serializable {
   public int msgCode;
   /**
    * The default record lets an instance made with no arguments be encoded without a null tape.
    */
   public TLEVTapeInfo tape = new TLEVTapeInfo();

   public TLEGetVTapeInfoRes() {
   }

   public TLEGetVTapeInfoRes(int msgCode, TLEVTapeInfo tape) {
      this.msgCode = msgCode;
      this.tape = tape;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      this.tape.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      // A new record replaces the current tape before it is filled from the stream.
      this.tape = new TLEVTapeInfo();
      this.tape.xdr_decode(xdrs);
   }
}
