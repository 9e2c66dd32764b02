/*
 * Request payload of an int handle and a lunGUID string, written to an XDRStream by xdr_encode and
 * filled back in by xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetTapesUnderLUNArgs implements XDRType, Serializable {
   public int handle;
   public String lunGUID;

   public TLEGetTapesUnderLUNArgs() {
   }

   public TLEGetTapesUnderLUNArgs(int handle, String lunGUID) {
      this.handle = handle;
      this.lunGUID = lunGUID;
   }

   /**
    * Handle goes first and lunGUID second, and xdr_decode reads them in this same order, so a
    * change to one method must be made in the other too.
    */
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.handle);
      xdrs.xdr_encode_string(this.lunGUID);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.lunGUID = xdrs.xdr_decode_string();
   }
}
