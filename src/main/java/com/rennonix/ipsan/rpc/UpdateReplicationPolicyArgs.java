/*
 * Packs two ints followed by a nested RRemoteDataSet into one XDR record; xdr_decode must read the
 * fields in exactly the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateReplicationPolicyArgs implements XDRType, Serializable
{
  public int handle;
  public int id;
  public RRemoteDataSet rds	= new RRemoteDataSet();

  public UpdateReplicationPolicyArgs() {}
  public UpdateReplicationPolicyArgs(int handle, int id, RRemoteDataSet rds)
  {
    this.handle = handle;
    this.id = id;
    this.rds = rds;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.id);
    this.rds.xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    // Decodes into a new instance, so any RRemoteDataSet passed to the constructor is not
    // overwritten.
    this.rds = new RRemoteDataSet();
    this.rds.xdr_decode(xdrs);
  }
}
