/*
 * Reply payload laid out like TLEGetVDriveInfo2Res with one extra int, tapeID, placed between
 * status and isCompressionEnabled. All six fields are written and read in declaration order
 * through the XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDriveInfo3Res implements XDRType, Serializable {
   public int msgCode;
   public byte[] serialNo;
   public int elementNo;
   public int status;
   public int tapeID;
   public int isCompressionEnabled;

   public TLEGetVDriveInfo3Res() {
   }

   public TLEGetVDriveInfo3Res(int msgCode, byte[] serialNo, int elementNo, int status, int tapeID, int isCompressionEnabled) {
      this.msgCode = msgCode;
      this.serialNo = serialNo;
      this.elementNo = elementNo;
      this.status = status;
      this.tapeID = tapeID;
      this.isCompressionEnabled = isCompressionEnabled;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      xdrs.xdr_encode_opaque(this.serialNo);
      xdrs.xdr_encode_int(this.elementNo);
      xdrs.xdr_encode_int(this.status);
      // tapeID sits between status and isCompressionEnabled. A reader using the
      // TLEGetVDriveInfo2Res layout would take tapeID as isCompressionEnabled and leave one int
      // unread, so the two types cannot stand in for each other.
      xdrs.xdr_encode_int(this.tapeID);
      xdrs.xdr_encode_int(this.isCompressionEnabled);
   }

   /**
    * Decoding mirrors xdr_encode field for field, and serialNo's size is taken from the stream. If
    * the stream throws, the fields assigned before that point keep their new values.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.serialNo = xdrs.xdr_decode_opaque();
      this.elementNo = xdrs.xdr_decode_int();
      this.status = xdrs.xdr_decode_int();
      this.tapeID = xdrs.xdr_decode_int();
      this.isCompressionEnabled = xdrs.xdr_decode_int();
   }
}
