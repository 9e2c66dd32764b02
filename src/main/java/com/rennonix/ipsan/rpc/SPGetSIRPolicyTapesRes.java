/*
 * Reply record holding a return code and a counted array of SIRPolicyTape entries, each of which
 * encodes and decodes its own fields in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SPGetSIRPolicyTapesRes
  implements XDRType, Serializable
{
  public SPGetSIRPolicyTapesRes()
  {
  }

  public SPGetSIRPolicyTapesRes(int rc, SIRPolicyTape[] tape)
  {
    this.rc = rc;
    this.tape = tape;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.rc);
    xdrs.xdr_encode_int(this.tape.length);
    for (int i = 0; i < this.tape.length; i++) {
      this.tape[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.rc = xdrs.xdr_decode_int();
    this.tape = new SIRPolicyTape[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.tape.length; i++) {
      // Every slot gets a fresh SIRPolicyTape before its own xdr_decode runs, because a newly
      // created array holds only nulls.
      this.tape[i] = new SIRPolicyTape();
      this.tape[i].xdr_decode(xdrs);
    }
  }

  public int rc;
  public SIRPolicyTape[] tape;
}
