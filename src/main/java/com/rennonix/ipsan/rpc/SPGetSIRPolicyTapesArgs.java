/*
 * Request record pairing a handle with a tape ID list, written as the handle, then the list
 * length, then each ID, and read back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetSIRPolicyTapesArgs
  implements XDRType, Serializable
{
  public SPGetSIRPolicyTapesArgs()
  {
  }

  public SPGetSIRPolicyTapesArgs(int handle, int[] tapeID)
  {
    this.handle = handle;
    this.tapeID = tapeID;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    // For IDs {4, 9, 2} this writes 3, 4, 9, 2 after the handle, and an empty array writes only 0.
    xdrs.xdr_encode_int(this.tapeID.length);
    for (int i = 0; i < this.tapeID.length; i++) {
      xdrs.xdr_encode_int(this.tapeID[i]);
    }
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.tapeID = new int[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.tapeID.length; i++) {
      this.tapeID[i] = xdrs.xdr_decode_int();
    }
  }

  public int handle;
  public int[] tapeID;
}
