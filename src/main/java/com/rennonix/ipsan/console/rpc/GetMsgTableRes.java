/*
 * Response of an int status code followed by an opaque byte array, written and read in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetMsgTableRes implements XDRType, Serializable {
  public int msgCode;

  public byte[] data;

  public GetMsgTableRes() {}

  public GetMsgTableRes(int msgCode, byte[] data) {
    this.msgCode = msgCode;
    this.data = data;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_opaque(this.data);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    // The array is taken as the stream returns it; no size limit or content check is applied here.
    this.data = brd.xdr_decode_opaque();
  }
}
