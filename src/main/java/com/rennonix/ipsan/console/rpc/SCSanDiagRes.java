/*
 * Returns an int status followed by a SANTESTRES result over XDR; decode reads the status first
 * and then lets a new SANTESTRES read its own fields from the same stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSanDiagRes implements XDRType, Serializable
{
  public int Status;
  public SANTESTRES result = new SANTESTRES();

  public SCSanDiagRes()
  {
  }

  public SCSanDiagRes(int Status, SANTESTRES result)
  {
    this.Status = Status;
    this.result = result;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.Status);
    this.result.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.Status = d.xdr_decode_int();
    this.result = new SANTESTRES();
    this.result.xdr_decode(d);
  }
}
