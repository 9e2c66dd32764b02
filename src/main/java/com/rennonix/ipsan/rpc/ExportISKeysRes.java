/*
 * Carries a reply made of an int status code followed by a variable-length opaque byte block,
 * written to and read from an XDRStream in that same order. xdr_decode replaces both fields, so
 * one instance can be reused for another message.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ExportISKeysRes implements XDRType, Serializable {

   public int msgCode;
   public byte[] keyPackage;

   public ExportISKeysRes() {

   }

   public ExportISKeysRes(int msgCode, byte[] keyPackage) {

      this.msgCode = msgCode;
      this.keyPackage = keyPackage;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_opaque(keyPackage);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      msgCode = xdrs.xdr_decode_int();
      keyPackage = xdrs.xdr_decode_opaque();

   }

}
