/*
 * Returns a status, a test handle and a SANERR record over XDR, decoded in the order they are
 * encoded: two ints, then the record.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStartTestRes implements XDRType, Serializable
{
  public int Status;
  public int stHandle;
  public SANERR error;
  
  public SCStartTestRes()
  {
    // Allocated so a fresh instance encodes without a null error record; both ints start at zero.
    this.error = new SANERR();
  }

  public SCStartTestRes(int Status, int stHandle, SANERR error)
  {
    this.Status = Status;
    this.stHandle = stHandle;
    this.error = error;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.Status);
    e.xdr_encode_int(this.stHandle);
    this.error.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.Status = d.xdr_decode_int();
    this.stHandle = d.xdr_decode_int();
    // A new SANERR reads its own fields from the stream after the two ints.
    this.error = new SANERR();
    this.error.xdr_decode(d);
  }
}
