/*
 * Request of two ints, handle then mask, encoded to and decoded from an XDRStream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetModuleStatusArgs implements XDRType, Serializable {
  public int handle;

  public int mask;

  public GetModuleStatusArgs() {}

  public GetModuleStatusArgs(int handle, int mask) {
    this.handle = handle;
    this.mask = mask;
  }

  /**
   * mask is sent as a plain int, so any bit pattern, including the sign bit, passes through
   * unchanged.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.mask);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.mask = brd.xdr_decode_int();
  }
}
