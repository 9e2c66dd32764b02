/*
 * Request of two ints, handle then mptPort, written to and read from an XDRStream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLSIPersistentBindingArgs implements XDRType, Serializable {
  public int handle;

  public int mptPort;

  public GetLSIPersistentBindingArgs() {}

  public GetLSIPersistentBindingArgs(int handle, int mptPort) {
    this.handle = handle;
    this.mptPort = mptPort;
  }

  /**
   * Nothing is validated here: any int value, including negatives, is passed to the stream
   * unchanged.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.mptPort);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.mptPort = brd.xdr_decode_int();
  }
}
