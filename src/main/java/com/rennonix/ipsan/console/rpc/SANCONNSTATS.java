/*
 * Pairs a bridgeID with an errors count and moves them over XDR as two ints, bridgeID first;
 * decode assigns them in that same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCONNSTATS
  implements XDRType, Serializable
{
  public int bridgeID;
  public int errors;

  public SANCONNSTATS()
  {
  }

  public SANCONNSTATS(int bridgeID_in, int errors_in)
  {
    this.bridgeID = bridgeID_in;
    this.errors = errors_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.bridgeID);
    // errors is sent as a signed 32-bit int with no range check.
    stream.xdr_encode_int(this.errors);
  }

  public void xdr_decode(XDRStream stream) throws RPCException {
    this.bridgeID = stream.xdr_decode_int();
    this.errors = stream.xdr_decode_int();
  }
}
