/*
 * Holds the reply to a virtual-disk creation: an int code followed by a disk record, written and
 * read in that order through XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateVirtualDiskRes implements XDRType, Serializable {
  public int rc;
  public VirtualDiskRec vdisk = new VirtualDiskRec();

  public CreateVirtualDiskRes() {
  }
  public CreateVirtualDiskRes(
    int rc,
    VirtualDiskRec vdisk) {
    this.rc = rc;
    this.vdisk = vdisk;
  }
  @Override
  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(this.rc);
    this.vdisk.xdr_encode(xdrs);
  }
  @Override
  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.rc = xdrs.xdr_decode_int();
    // Making a fresh record first keeps decoding from writing into a record that was passed to the
    // constructor.
    this.vdisk = new VirtualDiskRec();
    this.vdisk.xdr_decode(xdrs);
  }
}
