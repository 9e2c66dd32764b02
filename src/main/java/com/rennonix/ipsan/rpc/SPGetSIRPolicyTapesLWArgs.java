/*
 * Request record of two fixed integers, a handle and a policy ID, with no length prefix. Decoding
 * must read them in the order encoding writes them, or the two values swap.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetSIRPolicyTapesLWArgs
  implements XDRType, Serializable
{
  public SPGetSIRPolicyTapesLWArgs()
  {
  }

  public SPGetSIRPolicyTapesLWArgs(int handle, int policyID)
  {
    this.handle = handle;
    this.policyID = policyID;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.policyID);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.policyID = xdrs.xdr_decode_int();
  }

  public int handle;
  public int policyID;
}
