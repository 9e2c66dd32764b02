/*
 * Reply payload of msgCode, a serialNo byte array, elementNo, status and isCompressionEnabled,
 * moved over an XDRStream in that order. Every field except serialNo is a plain int, and
 * isCompressionEnabled is also carried as an int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDriveInfo2Res implements XDRType, Serializable {
   public int msgCode;
   public byte[] serialNo;
   public int elementNo;
   public int status;
   public int isCompressionEnabled;

   public TLEGetVDriveInfo2Res() {
   }

   public TLEGetVDriveInfo2Res(int msgCode, byte[] serialNo, int elementNo, int status, int isCompressionEnabled) {
      this.msgCode = msgCode;
      this.serialNo = serialNo;
      this.elementNo = elementNo;
      this.status = status;
      this.isCompressionEnabled = isCompressionEnabled;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      // serialNo goes through the stream's opaque encoder. Because xdr_decode_opaque takes no
      // length argument, its size must come from the stream data rather than from this class.
      xdrs.xdr_encode_opaque(this.serialNo);
      xdrs.xdr_encode_int(this.elementNo);
      xdrs.xdr_encode_int(this.status);
      xdrs.xdr_encode_int(this.isCompressionEnabled);
   }

   /**
    * Fields are read in the exact order xdr_encode writes them. If the stream throws partway, the
    * fields before that point keep their newly read values.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.serialNo = xdrs.xdr_decode_opaque();
      this.elementNo = xdrs.xdr_decode_int();
      this.status = xdrs.xdr_decode_int();
      this.isCompressionEnabled = xdrs.xdr_decode_int();
   }
}
