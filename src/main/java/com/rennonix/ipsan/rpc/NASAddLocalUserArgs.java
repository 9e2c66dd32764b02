/*
 * Sends handle and unixUid as ints, then username, password and description as opaque arrays.
 * Encode and decode share this one fixed order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAddLocalUserArgs implements XDRType, Serializable {
  public int handle;
  public int unixUid;
  public byte[] username;
  public byte[] password;
  public byte[] description;

  public NASAddLocalUserArgs() {}

  /**
   * The three arrays are stored as given, not copied. The password bytes therefore live in both
   * the caller's array and this object, and a change to one shows in the other.
   */
  public NASAddLocalUserArgs(int handle, int unixUid, byte[] username, byte[] password, byte[] description) {
    this.handle = handle;
    this.unixUid = unixUid;
    this.username = username;
    this.password = password;
    this.description = description;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(unixUid);
    xdrs.xdr_encode_opaque(username);
    xdrs.xdr_encode_opaque(password);
    xdrs.xdr_encode_opaque(description);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.unixUid = xdrs.xdr_decode_int();
    this.username = xdrs.xdr_decode_opaque();
    this.password = xdrs.xdr_decode_opaque();
    this.description = xdrs.xdr_decode_opaque();
  }
}
