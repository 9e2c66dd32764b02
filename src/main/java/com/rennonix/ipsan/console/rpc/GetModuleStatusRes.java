/*
 * Response of two ints, msgCode then mask, written and read in that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetModuleStatusRes implements XDRType, Serializable {
  public int msgCode;

  public int mask;

  public GetModuleStatusRes() {}

  public GetModuleStatusRes(int msgCode, int mask) {
    this.msgCode = msgCode;
    this.mask = mask;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.mask);
  }

  /**
   * Decoding overwrites both fields, so one instance can be reused for successive reads.
   */
  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    this.mask = brd.xdr_decode_int();
  }
}
