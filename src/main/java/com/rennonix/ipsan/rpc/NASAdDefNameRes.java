/*
 * Moves an int msgCode followed by an opaque name through an XDR stream, with encode and decode
 * using the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdDefNameRes implements XDRType, Serializable {
  public int msgCode;
  public byte[] name;

  public NASAdDefNameRes() {}

  public NASAdDefNameRes(int msgCode, byte[] name) {
    this.msgCode = msgCode;
    this.name = name;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(msgCode);
    xdrs.xdr_encode_opaque(name);
  }

  /**
   * msgCode is read first, so decoding consumes one int before the name bytes. Reading the opaque
   * first would misread the stream.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.msgCode = xdrs.xdr_decode_int();
    this.name = xdrs.xdr_decode_opaque();
  }
}
