/*
 * Carries a handle and a type as two int fields of one XDR RPC argument. Encode writes handle
 * before type, and decode must read them in that same order, or the two values would be swapped.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumISUserArgs implements XDRType, Serializable {

  public int handle;
  public int type;

  public EnumISUserArgs() {
  }

  public EnumISUserArgs(int handle, int type) {
    this.handle = handle;
    this.type = type;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.type);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.handle = xdrs.xdr_decode_int();
    this.type = xdrs.xdr_decode_int();
  }
}
