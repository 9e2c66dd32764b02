/*
 * Reply to a license query: a message code followed by a counted array of IsLicensed3Rec records,
 * each of which encodes its own five ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed3Res implements XDRType, Serializable
{
  public int              msgCode;
  public IsLicensed3Rec[] license;

  public IsLicensed3Res(int msgCode, IsLicensed3Rec[] license)
  {
    this.msgCode=msgCode;
    this.license=license;
  }
  public IsLicensed3Res() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(msgCode);
    xdrs.xdr_encode_int(license.length);
    for(int i=0; i<license.length; i++)
    { this.license[i].xdr_encode(xdrs); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.msgCode=xdrs.xdr_decode_int();
    // Each slot is filled with a fresh record and decoded in place, so a count of 2 reads 2 × 5 =
    // 10 ints after the count.
    this.license = new IsLicensed3Rec[xdrs.xdr_decode_int()];
    for(int i=0; i<this.license.length; i++)
    {
      this.license[i] = new IsLicensed3Rec();
      this.license[i].xdr_decode(xdrs);
    }
  }
};
