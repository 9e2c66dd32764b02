/*
 * Request of two ints, handle then vid, encoded and decoded in that order over an XDRStream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatusArgs implements XDRType, Serializable {
  public int handle;

  public int vid;

  public GetHotZoneStatusArgs() {}

  public GetHotZoneStatusArgs(int handle, int vid) {
    this.handle = handle;
    this.vid = vid;
  }

  /**
   * xdr_decode must read exactly these two ints in this order, or every later value in the message
   * shifts.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.vid);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.vid = brd.xdr_decode_int();
  }
}
