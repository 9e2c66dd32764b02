/*
 * Encodes two strings and three ints as one XDR record, with strings and ints interleaved in the
 * order driveType, count, vdriveName, isVDriveNamePrefix, startNumber.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDriveInfo implements XDRType, Serializable
{
  public String driveType;
  public int count;
  public String vdriveName;
  /**
   * Carried as an int, not a boolean, so its value goes over the wire unchanged.
   */
  public int isVDriveNamePrefix;
  public int startNumber;

  public VDriveInfo() {}

  public VDriveInfo(String driveType, int count, String vdriveName, int isVDriveNamePrefix, int startNumber)
  {
    this.driveType = driveType;
    this.count = count;
    this.vdriveName = vdriveName;
    this.isVDriveNamePrefix = isVDriveNamePrefix;
    this.startNumber = startNumber;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_string(this.driveType);
    xdrs.xdr_encode_int(this.count);
    xdrs.xdr_encode_string(this.vdriveName);
    xdrs.xdr_encode_int(this.isVDriveNamePrefix);
    xdrs.xdr_encode_int(this.startNumber);
  }

  /**
   * Must read the same interleaved string and int order that xdr_encode writes, or every later
   * field is misread.
   */
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.driveType = xdrs.xdr_decode_string();
    this.count = xdrs.xdr_decode_int();
    this.vdriveName = xdrs.xdr_decode_string();
    this.isVDriveNamePrefix = xdrs.xdr_decode_int();
    this.startNumber = xdrs.xdr_decode_int();
  }
}
