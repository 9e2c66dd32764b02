/*
 * Carries an int handle, an opaque cmd block, a counted array of SystemCommandArg and a final int
 * named wait as RPC arguments.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExecuteCommandArgs implements XDRType, Serializable
{
  public int handle;
  public byte[] cmd;
  public SystemCommandArg[] args;
  public int wait;

  public ExecuteCommandArgs()
  {
  }

  /**
   * Keeps the caller's cmd and args arrays by reference.
   */
  public ExecuteCommandArgs(int handle, byte[] cmd, SystemCommandArg[] args, int wait)
  {
    this.handle = handle;
    this.cmd = cmd;
    this.args = args;
    this.wait = wait;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_opaque(this.cmd);
    // The args count and entries sit between cmd and wait, so wait can only be read after every
    // SystemCommandArg has been decoded; args must be non-null.
    xdrs.xdr_encode_int(this.args.length);
    for (int i = 0; i < this.args.length; i++) {
      this.args[i].xdr_encode(xdrs);
    }
    xdrs.xdr_encode_int(this.wait);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.cmd = xdrs.xdr_decode_opaque();

    int count = xdrs.xdr_decode_int();
    List<SystemCommandArg> items = new ArrayList<SystemCommandArg>();
    for (int i = 0; i < count; i++) {
      SystemCommandArg item = new SystemCommandArg();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    this.args = items.toArray(new SystemCommandArg[items.size()]);
    // Read last, matching its position at the end of xdr_encode.
    this.wait = xdrs.xdr_decode_int();
  }
}
