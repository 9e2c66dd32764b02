/*
 * Response made of eleven ints, starting with msgCode, followed by two Int64 values, ioCount then
 * ioHits. xdr_encode writes them in declaration order and xdr_decode reads them back in that same
 * order, handing the two Int64 values to their own xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatusRes implements XDRType, Serializable {
  public int msgCode;

  public int enabled;

  public int zoneSize;

  public int readWeight;

  public int ioWeight;

  public int interval;

  public int zones;

  public int usedZones;

  public int dirtyZones;

  public int timeFromDisabling;

  public int projectedTotalTime;

  /**
   * Starts as a fresh Int64 so a default-constructed response can be encoded without setting it.
   * The full constructor replaces it with whatever is passed, including null.
   */
  public Int64 ioCount = new Int64();

  public Int64 ioHits = new Int64();

  public GetHotZoneStatusRes() {}

  public GetHotZoneStatusRes(int msgCode, int enabled, int zoneSize, int readWeight, int ioWeight, int interval, int zones, int usedZones, int dirtyZones, int timeFromDisabling, int projectedTotalTime, Int64 ioCount, Int64 ioHits) {
    this.msgCode = msgCode;
    this.enabled = enabled;
    this.zoneSize = zoneSize;
    this.readWeight = readWeight;
    this.ioWeight = ioWeight;
    this.interval = interval;
    this.zones = zones;
    this.usedZones = usedZones;
    this.dirtyZones = dirtyZones;
    this.timeFromDisabling = timeFromDisabling;
    this.projectedTotalTime = projectedTotalTime;
    this.ioCount = ioCount;
    this.ioHits = ioHits;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.enabled);
    brd.xdr_encode_int(this.zoneSize);
    brd.xdr_encode_int(this.readWeight);
    brd.xdr_encode_int(this.ioWeight);
    brd.xdr_encode_int(this.interval);
    brd.xdr_encode_int(this.zones);
    brd.xdr_encode_int(this.usedZones);
    brd.xdr_encode_int(this.dirtyZones);
    brd.xdr_encode_int(this.timeFromDisabling);
    brd.xdr_encode_int(this.projectedTotalTime);
    // The Int64 values come after all eleven ints. Moving them before any int field would misalign
    // every later read on the decoding side.
    this.ioCount.xdr_encode(brd);
    this.ioHits.xdr_encode(brd);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    this.enabled = brd.xdr_decode_int();
    this.zoneSize = brd.xdr_decode_int();
    this.readWeight = brd.xdr_decode_int();
    this.ioWeight = brd.xdr_decode_int();
    this.interval = brd.xdr_decode_int();
    this.zones = brd.xdr_decode_int();
    this.usedZones = brd.xdr_decode_int();
    this.dirtyZones = brd.xdr_decode_int();
    this.timeFromDisabling = brd.xdr_decode_int();
    this.projectedTotalTime = brd.xdr_decode_int();
    // A new Int64 is allocated before each decode, so a decoded response never shares these
    // objects with one passed to the constructor.
    this.ioCount = new Int64();
    this.ioCount.xdr_decode(brd);
    this.ioHits = new Int64();
    this.ioHits.xdr_decode(brd);
  }
}
