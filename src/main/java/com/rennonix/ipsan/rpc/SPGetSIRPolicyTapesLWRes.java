/*
 * Reply record holding a return code and a counted tape ID list, with the same wire layout as
 * SPGetFilteredSIRPolicyTapesLWRes field for field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetSIRPolicyTapesLWRes
  implements XDRType, Serializable
{
  public SPGetSIRPolicyTapesLWRes()
  {
  }

  public SPGetSIRPolicyTapesLWRes(int rc, int[] tapeID)
  {
    this.rc = rc;
    this.tapeID = tapeID;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.rc);
    // tapeID must be non-null here, while decoding always replaces it with a new array sized by
    // the count read from the stream.
    xdrs.xdr_encode_int(this.tapeID.length);
    for (int i = 0; i < this.tapeID.length; i++) {
      xdrs.xdr_encode_int(this.tapeID[i]);
    }
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.rc = xdrs.xdr_decode_int();
    this.tapeID = new int[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.tapeID.length; i++) {
      this.tapeID[i] = xdrs.xdr_decode_int();
    }
  }

  public int rc;
  public int[] tapeID;
}
