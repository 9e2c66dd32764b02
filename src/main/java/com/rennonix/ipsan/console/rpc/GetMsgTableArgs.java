/*
 * Request of two ints, handle then encoding, encoded and decoded over an XDRStream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetMsgTableArgs implements XDRType, Serializable {
  public int handle;

  public int encoding;

  public GetMsgTableArgs() {}

  public GetMsgTableArgs(int handle, int encoding) {
    this.handle = handle;
    this.encoding = encoding;
  }

  /**
   * The byte layout matches GetMsgTableArg's, so either type can decode what the other encodes.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.encoding);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.encoding = brd.xdr_decode_int();
  }
}
