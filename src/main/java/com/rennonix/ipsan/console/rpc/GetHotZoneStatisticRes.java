/*
 * Response carrying an int status code followed by a length-prefixed list of HZRecord entries,
 * with a layout identical to GetHotZoneRecordRes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatisticRes implements XDRType, Serializable {
  public int msgCode;

  public HZRecord[] hzRecord;

  public GetHotZoneStatisticRes() {}

  public GetHotZoneStatisticRes(int msgCode, HZRecord[] hzRecord) {
    this.msgCode = msgCode;
    this.hzRecord = hzRecord;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.hzRecord.length);
    for (int i = 0; i < this.hzRecord.length; i++)
      this.hzRecord[i].xdr_encode(brd); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    // Each slot gets a fresh HZRecord before decoding into it, because new array slots start null.
    // A negative count throws NegativeArraySizeException here.
    this.hzRecord = new HZRecord[brd.xdr_decode_int()];
    for (int i = 0; i < this.hzRecord.length; i++) {
      this.hzRecord[i] = new HZRecord();
      this.hzRecord[i].xdr_decode(brd);
    } 
  }
}
