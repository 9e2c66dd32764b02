/*
 * Carries four opaque byte arrays, site, user, password and user_ou, across an XDR stream. There
 * are no ints among them, so field order alone tells the reader which array is which.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdConn implements XDRType, Serializable {
  public byte[] site;
  public byte[] user;
  public byte[] password;
  public byte[] user_ou;

  public NASAdConn() {}

  /**
   * Keeps references to the four arrays as passed, without copying. The password bytes therefore
   * stay in the caller's array as well as here.
   */
  public NASAdConn(byte[] site, byte[] user, byte[] password, byte[] user_ou) {
    this.site = site;
    this.user = user;
    this.password = password;
    this.user_ou = user_ou;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_opaque(site);
    xdrs.xdr_encode_opaque(user);
    xdrs.xdr_encode_opaque(password);
    xdrs.xdr_encode_opaque(user_ou);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.site = xdrs.xdr_decode_opaque();
    this.user = xdrs.xdr_decode_opaque();
    this.password = xdrs.xdr_decode_opaque();
    this.user_ou = xdrs.xdr_decode_opaque();
  }
}
