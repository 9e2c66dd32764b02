/*
 * Returns retCode and a counted array of ISUser records through XDR. The order is the code, the
 * element count, then each user's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumISUserRes implements XDRType, Serializable {

  public int retCode;
  public ISUser[] user;

  public EnumISUserRes() {
  }

  public EnumISUserRes(int retCode, ISUser[] user) {
    this.retCode = retCode;
    this.user = user;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.retCode);
    // The user array must be non-null when encoding. A zero-length array yields only the code and
    // a count of 0.
    xdrs.xdr_encode_int(this.user.length);
    for (int i = 0; i < this.user.length; i++) {
      this.user[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.retCode = xdrs.xdr_decode_int();
    this.user = new ISUser[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.user.length; i++) {
      this.user[i] = new ISUser();
      this.user[i].xdr_decode(xdrs);
    }
  }
}
