/*
 * Describes the license state of one option as five ints, written and read in the fixed order
 * option, isLicensed, licenseType, maxQuantity, numberOfDaysLeft. IsLicensed3Res carries an array
 * of these records, each encoded back to back.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed3Rec implements XDRType, Serializable
{
  public int option;
  public int isLicensed;
  public int licenseType;
  public int maxQuantity;
  public int numberOfDaysLeft;

  public IsLicensed3Rec(int option, int isLicensed, int licenseType, int maxQuantity, int numberOfDaysLeft)
  {
    this.option=option;
    this.isLicensed=isLicensed;
    this.licenseType=licenseType;
    this.maxQuantity=maxQuantity;
    this.numberOfDaysLeft=numberOfDaysLeft;
  }
  /**
   * The no-argument constructor leaves every field at 0; IsLicensed3Res uses it to create each
   * record before calling xdr_decode on it.
   */
  public IsLicensed3Rec() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(option);
    xdrs.xdr_encode_int(isLicensed);
    xdrs.xdr_encode_int(licenseType);
    xdrs.xdr_encode_int(maxQuantity);
    xdrs.xdr_encode_int(numberOfDaysLeft);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.option=xdrs.xdr_decode_int();
    this.isLicensed=xdrs.xdr_decode_int();
    this.licenseType=xdrs.xdr_decode_int();
    this.maxQuantity=xdrs.xdr_decode_int();
    this.numberOfDaysLeft=xdrs.xdr_decode_int();
  }
};
