/*
 * Response carrying an int status code and a length-prefixed array of LicenseInfo entries, encoded
 * and decoded in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLicenseInfoRes implements XDRType, Serializable {
  public int msgCode;

  public LicenseInfo[] license;

  public GetLicenseInfoRes() {}

  public GetLicenseInfoRes(int msgCode, LicenseInfo[] license) {
    this.msgCode = msgCode;
    this.license = license;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.license.length);
    for (int i = 0; i < this.license.length; i++)
      this.license[i].xdr_encode(brd); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    // The decoded count sizes a fresh array, and each slot receives a new LicenseInfo that decodes
    // itself. A count of zero yields an empty array, not null.
    this.license = new LicenseInfo[brd.xdr_decode_int()];
    for (int i = 0; i < this.license.length; i++) {
      this.license[i] = new LicenseInfo();
      this.license[i].xdr_decode(brd);
    } 
  }
}
