/*
 * Holds three configuration ints (debugMode, cacheSize, saniiioFlags) and moves them over XDR as
 * three consecutive ints. Decoding overwrites all three fields in the order encoding writes them,
 * so the field order is the wire format.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCCFG
  implements XDRType, Serializable
{
  public int debugMode;
  public int cacheSize;
  public int saniiioFlags;

  public SANCCFG()
  {
  }

  public SANCCFG(int debugMode_in, int cacheSize_in, int saniiioFlags_in)
  {
    this.debugMode = debugMode_in;
    this.cacheSize = cacheSize_in;
    this.saniiioFlags = saniiioFlags_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.debugMode);
    // cacheSize is passed through as a raw int; no scaling is applied here.
    stream.xdr_encode_int(this.cacheSize);
    stream.xdr_encode_int(this.saniiioFlags);
  }

  public void xdr_decode(XDRStream stream)
    throws RPCException
  {
    this.debugMode = stream.xdr_decode_int();
    this.cacheSize = stream.xdr_decode_int();
    this.saniiioFlags = stream.xdr_decode_int();
  }
}
