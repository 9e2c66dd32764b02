/*
 * Carries a handle, an id and a username as call arguments, writing and reading them as XDR in one
 * fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteISUserArgs implements XDRType, Serializable {
  public int handle;
  public int id;
  public java.lang.String username;

  public DeleteISUserArgs() {
  }
  public DeleteISUserArgs(int handle, int id, java.lang.String username) {
    this.handle = handle;
    this.id = id;
    this.username = username;
  }
  @Override
  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.id);
    xdrs.xdr_encode_string(this.username);
  }
  @Override
  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.username = xdrs.xdr_decode_string();
  }
}
