/*
 * Response with an int status code followed by a counted array of LSIPortMapping entries, each
 * encoded by its own xdr_encode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLSIPersistentBindingRes implements XDRType, Serializable {
  public int msgCode;

  public LSIPortMapping[] port;

  public GetLSIPersistentBindingRes() {}

  public GetLSIPersistentBindingRes(int msgCode, LSIPortMapping[] port) {
    this.msgCode = msgCode;
    this.port = port;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    // The element count comes before the entries so the decoder can size its array. port and each
    // of its elements must be non-null.
    brd.xdr_encode_int(this.port.length);
    for (int i = 0; i < this.port.length; i++)
      this.port[i].xdr_encode(brd); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    // A negative count read here makes the allocation throw NegativeArraySizeException.
    this.port = new LSIPortMapping[brd.xdr_decode_int()];
    for (int i = 0; i < this.port.length; i++) {
      this.port[i] = new LSIPortMapping();
      this.port[i].xdr_decode(brd);
    } 
  }
}
