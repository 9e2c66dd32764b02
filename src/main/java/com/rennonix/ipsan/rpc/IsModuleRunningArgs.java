/*
 * Carries a handle and a module number for a module-running query, written and read as two ints
 * with the handle first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsModuleRunningArgs implements XDRType, Serializable
{
  public int handle;     /* fsid */
  public int module;     /* the module to check */

  public IsModuleRunningArgs(int handle, int module)
  {
    this.handle=handle;
    this.module=module;
  }
  public IsModuleRunningArgs() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(module);
  }
  /**
   * Decode must consume handle before module to mirror xdr_encode; swapping the two reads would
   * swap the two values on the receiving side.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle=xdrs.xdr_decode_int();
    this.module=xdrs.xdr_decode_int();
  }
};
