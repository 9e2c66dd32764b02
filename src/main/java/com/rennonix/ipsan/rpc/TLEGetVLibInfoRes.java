/*
 * Reply payload of msgCode, tapes, a serialNo byte array and status, written and read through an
 * XDRStream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVLibInfoRes implements XDRType, Serializable {
   public int msgCode;
   public int tapes;
   public byte[] serialNo;
   public int status;

   public TLEGetVLibInfoRes() {
   }

   public TLEGetVLibInfoRes(int msgCode, int tapes, byte[] serialNo, int status) {
      this.msgCode = msgCode;
      this.tapes = tapes;
      this.serialNo = serialNo;
      this.status = status;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      // tapes is a single int sent before serialNo, not a list. Moving it would shift every later
      // field for the reader.
      xdrs.xdr_encode_int(this.tapes);
      xdrs.xdr_encode_opaque(this.serialNo);
      xdrs.xdr_encode_int(this.status);
   }

   /**
    * The four fields are read in the order xdr_encode writes them. serialNo's size comes from the
    * stream because xdr_decode_opaque takes no length.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.tapes = xdrs.xdr_decode_int();
      this.serialNo = xdrs.xdr_decode_opaque();
      this.status = xdrs.xdr_decode_int();
   }
}
