/*
 * Response with an int Status followed by a fixed 128-char bridgeName, with no length prefix for
 * the name.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNameRes implements XDRType, Serializable {
  public int Status;

  public char[] bridgeName = new char[128];

  public GetNameRes() {}

  public GetNameRes(int status, char[] bridgeName) {
    this.Status = status;
    this.bridgeName = bridgeName;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.Status);
    // The count 128 is fixed on both sides, so a shorter bridgeName array throws
    // ArrayIndexOutOfBoundsException and a longer one is cut to 128 chars on the wire.
    for (int i = 0; i < 128; i++)
      brd.xdr_encode_char(this.bridgeName[i]); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.Status = brd.xdr_decode_int();
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++)
      this.bridgeName[i] = brd.xdr_decode_char(); 
  }
}
