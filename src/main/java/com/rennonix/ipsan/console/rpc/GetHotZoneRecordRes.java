/*
 * Response pairing an int status code with a counted list of HZRecord entries. On the wire the
 * code comes first, then the element count, then each record's own encoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneRecordRes implements XDRType, Serializable {
  public int msgCode;

  public HZRecord[] hzRecord;

  public GetHotZoneRecordRes() {}

  public GetHotZoneRecordRes(int msgCode, HZRecord[] hzRecord) {
    this.msgCode = msgCode;
    this.hzRecord = hzRecord;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    // hzRecord and each of its elements must be non-null, or a NullPointerException is thrown
    // partway through the write. An empty array writes just a zero count.
    brd.xdr_encode_int(this.hzRecord.length);
    for (int i = 0; i < this.hzRecord.length; i++)
      this.hzRecord[i].xdr_encode(brd); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    // The count read from the stream sizes the array. A negative value makes the allocation throw
    // NegativeArraySizeException.
    this.hzRecord = new HZRecord[brd.xdr_decode_int()];
    for (int i = 0; i < this.hzRecord.length; i++) {
      this.hzRecord[i] = new HZRecord();
      this.hzRecord[i].xdr_decode(brd);
    } 
  }
}
