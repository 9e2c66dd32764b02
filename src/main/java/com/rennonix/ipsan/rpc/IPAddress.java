/*
 * Wraps a byte array and moves it through an XDR stream as opaque data with a fixed length of 4.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPAddress implements XDRType, Serializable {
   /**
    * Starts as a four-byte array; the constructor stores whatever array it is given, while encode
    * and decode always pass the fixed length 4.
    */
   public byte ip[] = new byte[4];

   public IPAddress() {};

   public IPAddress(byte[] ip) {
      this.ip = ip;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_opaque(ip, 4);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      ip = xdrs.xdr_decode_opaque(4);
   }
}
