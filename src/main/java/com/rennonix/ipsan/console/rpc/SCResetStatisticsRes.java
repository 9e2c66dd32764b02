/*
 * Pairs an int status with a SANSTATS block for XDR transfer, the status int ahead of the nested
 * statistics in both methods.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCResetStatisticsRes implements XDRType, Serializable
{
  public int Status;
  public SANSTATS stats = new SANSTATS();

  public SCResetStatisticsRes()
  {
  }

  public SCResetStatisticsRes(int Status, SANSTATS stats)
  {
    this.Status = Status;
    this.stats = stats;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.Status);
    this.stats.xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.Status = d.xdr_decode_int();
    // A new SANSTATS is filled on each decode, so an object passed to the constructor is left
    // unchanged.
    this.stats = new SANSTATS();
    this.stats.xdr_decode(d);
  }
}
