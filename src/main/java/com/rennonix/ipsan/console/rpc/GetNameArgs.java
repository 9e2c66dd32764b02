/*
 * Request made of exactly 128 chars, each written and read one at a time through the stream's char
 * methods.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNameArgs implements XDRType, Serializable {
  public char[] callerName = new char[128];

  public GetNameArgs() {}

  public GetNameArgs(char[] callerName) {
    this.callerName = callerName;
  }

  public void xdr_encode(XDRStream brd) {
    // callerName must have at least 128 elements or this throws ArrayIndexOutOfBoundsException;
    // any elements past 128 are ignored.
    for (int i = 0; i < 128; i++)
      brd.xdr_encode_char(this.callerName[i]); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.callerName = new char[128];
    for (int i = 0; i < 128; i++)
      this.callerName[i] = brd.xdr_decode_char(); 
  }
}
