/*
 * Request of a single int, handle, written to and read from an XDRStream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetCardInfoArgs implements XDRType, Serializable {
  public int handle;

  public GetNetCardInfoArgs() {}

  public GetNetCardInfoArgs(int handle) {
    this.handle = handle;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
  }

  /**
   * Takes the next int from the stream as handle; nothing else is read.
   */
  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
  }
}
