/*
 * Carries two ints, scHandle then stHandle, through XDR in that fixed order; both default to zero.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStopTestArgs implements XDRType, Serializable
{
  public int scHandle;
  public int stHandle;

  public SCStopTestArgs()
  {
  }

  public SCStopTestArgs(int scHandle, int stHandle)
  {
    this.scHandle = scHandle;
    this.stHandle = stHandle;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    e.xdr_encode_int(this.stHandle);
  }

  /**
   * Decode assigns by position, so the two reads must stay in encode's order or the handles come
   * back swapped.
   */
  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    this.stHandle = d.xdr_decode_int();
  }
}
