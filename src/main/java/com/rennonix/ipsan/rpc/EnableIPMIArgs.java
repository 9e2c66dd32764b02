/*
 * Wraps a single int handle as an XDR RPC argument. Encoding writes just that int and decoding
 * reads it back, so the wire form is exactly one XDR integer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableIPMIArgs implements XDRType, Serializable {

  public int handle;

  public EnableIPMIArgs() {
  }

  public EnableIPMIArgs(int handle) {
    this.handle = handle;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.handle);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.handle = xdrs.xdr_decode_int();
  }
}
