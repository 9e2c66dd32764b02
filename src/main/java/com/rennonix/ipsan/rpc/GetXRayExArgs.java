/*
 * Encodes a handle, options, a nested XRayLog and then a filename as opaque bytes; xdr_decode
 * reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXRayExArgs implements XDRType, Serializable {

   public int handle;
   public int options;
   public XRayLog log = new XRayLog();
   /**
    * Unlike log, this field has no initial value; decode replaces it with whatever array
    * xdr_decode_opaque returns.
    */
   public byte filename[];



   public GetXRayExArgs() {};

   public GetXRayExArgs(int handle, int options, XRayLog log, byte filename[]) {

      this.handle = handle;
      this.options = options;
      this.log = log;
      this.filename = filename;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(handle);
      xdrs.xdr_encode_int(options);
      log.xdr_encode(xdrs);
      xdrs.xdr_encode_opaque(filename);
  } // end xdr_encode

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      options = xdrs.xdr_decode_int();

      // The log is decoded before the filename because the log's fields sit between options and
      // filename on the wire.
      log = new XRayLog();
      log.xdr_decode(xdrs);

      filename = xdrs.xdr_decode_opaque();
  } // end xdr_decode

}
