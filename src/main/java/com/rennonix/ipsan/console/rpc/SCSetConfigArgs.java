/*
 * Carries a handle and a SANCCFG configuration through XDR; encode writes the handle and then
 * delegates to the config, and decode reads in the same order into a new SANCCFG.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetConfigArgs implements XDRType, Serializable
{
  public int scHandle;
  public SANCCFG config;
  
  public SCSetConfigArgs()
  {
    // Allocated so that encoding a fresh instance does not dereference null.
    this.config = new SANCCFG();
  }

  public SCSetConfigArgs(int scHandle, SANCCFG config)
  {
    this.scHandle = scHandle;
    this.config = config;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    this.config.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.config = new SANCCFG();
    this.config.xdr_decode(d);
  }
}
