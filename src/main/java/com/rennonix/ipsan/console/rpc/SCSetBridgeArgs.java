/*
 * Wraps a handle and a SANBR bridge record for XDR: the handle int goes first, then the SANBR
 * writes or reads its own fields on the same stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetBridgeArgs implements XDRType, Serializable
{
  public int scHandle;
  public SANBR bridge;
  
  public SCSetBridgeArgs()
  {
    this.bridge = new SANBR();
  }

  public SCSetBridgeArgs(int scHandle, SANBR bridge)
  {
    this.scHandle = scHandle;
    this.bridge = bridge;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    this.bridge.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    // Decode builds a new SANBR rather than filling the old one, so a record passed to the
    // constructor keeps its values.
    this.bridge = new SANBR();
    this.bridge.xdr_decode(d);
  }
}
