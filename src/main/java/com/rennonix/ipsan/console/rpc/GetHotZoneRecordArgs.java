/*
 * Carries five int request values over XDR. xdr_encode writes handle, vid, startTime, count and
 * unit in that fixed order, and xdr_decode reads them back in the same order, so both sides must
 * agree on it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneRecordArgs implements XDRType, Serializable {
  public int handle;

  public int vid;

  public int startTime;

  public int count;

  public int unit;

  public GetHotZoneRecordArgs() {}

  public GetHotZoneRecordArgs(int handle, int vid, int startTime, int count, int unit) {
    this.handle = handle;
    this.vid = vid;
    this.startTime = startTime;
    this.count = count;
    this.unit = unit;
  }

  /**
   * Any change of order here must be mirrored in xdr_decode, because the fields carry no tags and
   * are matched only by position.
   */
  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.handle);
    brd.xdr_encode_int(this.vid);
    brd.xdr_encode_int(this.startTime);
    brd.xdr_encode_int(this.count);
    brd.xdr_encode_int(this.unit);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.handle = brd.xdr_decode_int();
    this.vid = brd.xdr_decode_int();
    this.startTime = brd.xdr_decode_int();
    this.count = brd.xdr_decode_int();
    this.unit = brd.xdr_decode_int();
  }
}
