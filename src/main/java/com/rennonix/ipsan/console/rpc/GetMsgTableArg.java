/*
 * Request of two ints, handle then encoding, with the same wire layout as GetMsgTableArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Unlike GetMsgTableArgs, this type does not itself declare Serializable.
 */
public class GetMsgTableArg implements XDRType {
  public int handle;

  public int encoding;

  public GetMsgTableArg() {}

  public GetMsgTableArg(int handle, int encoding) {
    this.handle = handle;
    this.encoding = encoding;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.encoding);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.encoding = brd.xdr_decode_int();
  }
}
