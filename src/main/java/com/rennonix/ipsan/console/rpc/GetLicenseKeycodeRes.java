/*
 * Response with two leading ints, msgCode and serial_number, then a count and that many
 * LicenseKeycode entries, each written and read by its own XDR methods.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLicenseKeycodeRes implements XDRType, Serializable {
  public int msgCode;

  public int serial_number;

  public LicenseKeycode[] license;

  public GetLicenseKeycodeRes() {}

  public GetLicenseKeycodeRes(int msgCode, int serial_number, LicenseKeycode[] license) {
    this.msgCode = msgCode;
    this.serial_number = serial_number;
    this.license = license;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.serial_number);
    // The count is written after serial_number, so the decoder must read both ints before it can
    // size the array. license must be non-null or .length throws.
    brd.xdr_encode_int(this.license.length);
    for (int i = 0; i < this.license.length; i++)
      this.license[i].xdr_encode(brd); 
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    this.serial_number = brd.xdr_decode_int();
    this.license = new LicenseKeycode[brd.xdr_decode_int()];
    for (int i = 0; i < this.license.length; i++) {
      this.license[i] = new LicenseKeycode();
      this.license[i].xdr_decode(brd);
    } 
  }
}
