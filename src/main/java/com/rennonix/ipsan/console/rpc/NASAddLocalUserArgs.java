/*
 * Argument record for creating a local user. It sends an int handle and an int unixUid, then three
 * opaque byte fields: username, password and description. Encode and decode use that one fixed
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAddLocalUserArgs implements XDRType, Serializable {
   public int handle;
   public int unixUid;
   public byte username[];
   public byte password[];
   public byte description[];

   public NASAddLocalUserArgs() {
   }

   public NASAddLocalUserArgs( int handle, int unixUid, byte username[], byte password[], byte description[] ) {
      this.handle = handle;
      this.unixUid = unixUid;
      this.username = username;
      this.password = password;
      this.description = description;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      // unixUid is sent as supplied; this class does no range check.
      xdrs.xdr_encode_int( this.unixUid );
      xdrs.xdr_encode_opaque( this.username );
      // The password is written as opaque bytes exactly as given; no hashing or text encoding is
      // applied here.
      xdrs.xdr_encode_opaque( this.password );
      xdrs.xdr_encode_opaque( this.description );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.unixUid = xdrs.xdr_decode_int();
      this.username = xdrs.xdr_decode_opaque();
      this.password = xdrs.xdr_decode_opaque();
      this.description = xdrs.xdr_decode_opaque();
   }
}
