/*
 * Reply payload of msgCode and an array of TLEVDriveInfo records. The array is preceded by its
 * element count, and each record encodes and decodes itself through its own xdr methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDrivesInfoRes implements XDRType, Serializable {
   public int msgCode;
   public TLEVDriveInfo[] drive;

   public TLEGetVDrivesInfoRes() {
   }

   public TLEGetVDrivesInfoRes(int msgCode, TLEVDriveInfo[] drive) {
      this.msgCode = msgCode;
      this.drive = drive;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.msgCode);
      xdrs.xdr_encode_int(this.drive.length);

      for(int i = 0; i < this.drive.length; ++i) {
         // Each element must be non-null because its own xdr_encode is called. Records follow one
         // another with no separator.
         this.drive[i].xdr_encode(xdrs);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.msgCode = xdrs.xdr_decode_int();
      this.drive = new TLEVDriveInfo[xdrs.xdr_decode_int()];

      for(int i = 0; i < this.drive.length; ++i) {
         // A new TLEVDriveInfo is made for each slot because the freshly sized array holds only
         // nulls.
         this.drive[i] = new TLEVDriveInfo();
         this.drive[i].xdr_decode(xdrs);
      }

   }
}
