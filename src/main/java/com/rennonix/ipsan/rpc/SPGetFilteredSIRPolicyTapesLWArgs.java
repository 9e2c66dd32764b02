/*
 * Carries the request for a filtered tape query as an XDR record: a handle, a policy ID, a counted
 * list of StringPair filters, then a counted list of tape IDs. xdr_encode and xdr_decode walk the
 * fields in the same order, so any change to one must be mirrored in the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetFilteredSIRPolicyTapesLWArgs
  implements XDRType, Serializable
{
  public SPGetFilteredSIRPolicyTapesLWArgs()
  {
  }

  public SPGetFilteredSIRPolicyTapesLWArgs(int handle, int policyID, StringPair[] filterPair, int[] tapeID)
  {
    this.handle = handle;
    this.policyID = policyID;
    this.filterPair = filterPair;
    this.tapeID = tapeID;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.policyID);
    // Each list goes out as its length followed by its elements, so both arrays must be non-null
    // before encoding or this throws NullPointerException.
    xdrs.xdr_encode_int(this.filterPair.length);
    for (int i = 0; i < this.filterPair.length; i++) {
      this.filterPair[i].xdr_encode(xdrs);
    }
    xdrs.xdr_encode_int(this.tapeID.length);
    for (int i = 0; i < this.tapeID.length; i++) {
      xdrs.xdr_encode_int(this.tapeID[i]);
    }
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.policyID = xdrs.xdr_decode_int();
    this.filterPair = new StringPair[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.filterPair.length; i++) {
      // A new array holds only nulls, so each slot gets its own StringPair before that pair
      // decodes itself.
      this.filterPair[i] = new StringPair();
      this.filterPair[i].xdr_decode(xdrs);
    }
    this.tapeID = new int[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.tapeID.length; i++) {
      this.tapeID[i] = xdrs.xdr_decode_int();
    }
  }

  public int handle;
  public int policyID;
  public StringPair[] filterPair;
  public int[] tapeID;
}
