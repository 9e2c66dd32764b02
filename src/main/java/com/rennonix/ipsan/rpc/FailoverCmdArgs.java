/*
 * Request arguments of a handle, a command code and a payload byte array, placed on an XDRStream
 * in that order and read back in the same order. The payload goes through xdr_encode_opaque with
 * no size argument, so unlike the 8-byte fields in FCData it is not tied to a fixed count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FailoverCmdArgs implements XDRType, Serializable {

   public int handle;
   public int cmd;
   public byte[] xmlData;

   public FailoverCmdArgs() {

   }

   public FailoverCmdArgs(int handle, int cmd, byte[] xmlData) {

      this.handle = handle;
      this.cmd = cmd;
      this.xmlData = xmlData;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(handle);
      xdrs.xdr_encode_int(cmd);
      xdrs.xdr_encode_opaque(xmlData);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      handle = xdrs.xdr_decode_int();
      cmd = xdrs.xdr_decode_int();
      xmlData = xdrs.xdr_decode_opaque();

   }

}
