/*
 * Reply payload of msgCode, a serialNo byte array and status, encoded and decoded through an
 * XDRStream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDriveInfoRes implements XDRType, Serializable {
   public int msgCode;
   public byte[] serialNo;
   public int status;

   public TLEGetVDriveInfoRes() {
   }

   public TLEGetVDriveInfoRes(int msgCode, byte[] serialNo, int status) {
      this.msgCode = msgCode;
      this.serialNo = serialNo;
      this.status = status;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      // serialNo is read back with xdr_decode_opaque, which takes no length, so its size travels
      // in the stream between msgCode and status.
      xdrs.xdr_encode_opaque(this.serialNo);
      xdrs.xdr_encode_int(this.status);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.serialNo = xdrs.xdr_decode_opaque();
      this.status = xdrs.xdr_decode_int();
   }
}
