/*
 * Request holding handle, vid and startTime, written to and read from an XDRStream as three ints
 * in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatisticArgs implements XDRType, Serializable {
  public int handle;

  public int vid;

  public int startTime;

  public GetHotZoneStatisticArgs() {}

  public GetHotZoneStatisticArgs(int handle, int vid, int startTime) {
    this.handle = handle;
    this.vid = vid;
    this.startTime = startTime;
  }

  /**
   * Same leading three ints as GetHotZoneRecordArgs but without count and unit, so the two are not
   * interchangeable on the wire.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.vid);
    brd.xdr_encode_int(this.startTime);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.vid = brd.xdr_decode_int();
    this.startTime = brd.xdr_decode_int();
  }
}
