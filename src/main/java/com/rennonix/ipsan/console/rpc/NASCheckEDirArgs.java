/*
 * Argument record for checking a directory connection. It sends an int handle and then five
 * strings: primary, backup, user, password and bindpoint. Unlike the other records here it uses
 * XDR strings instead of opaque bytes, so XDRStream converts the characters to bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCheckEDirArgs implements XDRType, Serializable {
   public int handle;
   public String primary;
   public String backup;
   public String user;
   public String password;
   public String bindpoint;

   public NASCheckEDirArgs() {
   }

   public NASCheckEDirArgs( int handle, String primary, String backup, String user, String password, String bindpoint ) {
      this.handle = handle;
      this.primary = primary;
      this.backup = backup;
      this.user = user;
      this.password = password;
      this.bindpoint = bindpoint;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      // The string order is the wire layout; because all five are strings, swapping two of them
      // compiles and encodes without error but sends the values in the wrong slots.
      xdrs.xdr_encode_string( this.primary );
      xdrs.xdr_encode_string( this.backup );
      xdrs.xdr_encode_string( this.user );
      xdrs.xdr_encode_string( this.password );
      xdrs.xdr_encode_string( this.bindpoint );
   }

   /**
    * Each string is read back in the order encode wrote it; a failed read stops decoding, leaving
    * the later fields unchanged.
    */
   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.primary = xdrs.xdr_decode_string();
      this.backup = xdrs.xdr_decode_string();
      this.user = xdrs.xdr_decode_string();
      this.password = xdrs.xdr_decode_string();
      this.bindpoint = xdrs.xdr_decode_string();
   }
}
