/*
 * Request of a single int, handle, with the same wire form as GetNetCardInfoArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetCardInfoExArgs implements XDRType, Serializable {
  public int handle;

  public GetNetCardInfoExArgs() {}

  public GetNetCardInfoExArgs(int handle) {
    this.handle = handle;
  }

  /**
   * Only handle is written, so the encoded bytes cannot be told apart from those of a
   * GetNetCardInfoArgs.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
  }
}
