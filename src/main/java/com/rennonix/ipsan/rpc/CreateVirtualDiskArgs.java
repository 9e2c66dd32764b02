/*
 * Carries the arguments for creating a virtual disk and writes or reads them as XDR through the
 * given XDRStream. Both xdr_encode and xdr_decode walk the fields in the same order (handle,
 * sizeMB, name, type, then the device list). A peer can read the values back only if both sides
 * keep that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateVirtualDiskArgs implements XDRType, Serializable {
  public int handle;
  public int sizeMB;
  public java.lang.String name;
  public int type;
  public PhysicalDevRec[] pdList;

  public CreateVirtualDiskArgs() {
  }
  public CreateVirtualDiskArgs(
    int handle,
    int sizeMB,
    java.lang.String name,
    int type,
    PhysicalDevRec[] pdList) {
    this.handle = handle;
    this.sizeMB = sizeMB;
    this.name = name;
    this.type = type;
    this.pdList = pdList;
  }
  @Override
  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.sizeMB);
    xdrs.xdr_encode_string(this.name);
    xdrs.xdr_encode_int(this.type);
    // The array goes out as a count followed by each record's own encoding, so a two-entry list
    // writes 2 and then both records.
    xdrs.xdr_encode_int(this.pdList.length); // pdList
    for (int i = 0; i < this.pdList.length; i++) {
      this.pdList[i].xdr_encode(xdrs);
    }
  }
  @Override
  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.sizeMB = xdrs.xdr_decode_int();
    this.name = xdrs.xdr_decode_string();
    this.type = xdrs.xdr_decode_int();
    this.pdList = new PhysicalDevRec[xdrs.xdr_decode_int()]; // pdList
    for (int i = 0; i < this.pdList.length; i++) {
      this.pdList[i] = new PhysicalDevRec();
      this.pdList[i].xdr_decode(xdrs);
    }
  }
}
