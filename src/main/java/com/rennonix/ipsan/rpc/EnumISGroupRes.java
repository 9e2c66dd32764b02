/*
 * Returns retCode and a counted list of ISUserGroup records through the XDR RPC layer. They are
 * encoded as the code, then the list length, then each group in order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumISGroupRes implements XDRType, Serializable {

  public int retCode;
  public ISUserGroup[] group;

  public EnumISGroupRes() {
  }

  public EnumISGroupRes(int retCode, ISUserGroup[] group) {
    this.retCode = retCode;
    this.group = group;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.retCode);
    xdrs.xdr_encode_int(this.group.length);
    for (int i = 0; i < this.group.length; i++) {
      this.group[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.retCode = xdrs.xdr_decode_int();
    // The array is sized from the decoded count, and each slot gets a new ISUserGroup that reads
    // itself, so a count of 3 consumes three group encodings.
    this.group = new ISUserGroup[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.group.length; i++) {
      this.group[i] = new ISUserGroup();
      this.group[i].xdr_decode(xdrs);
    }
  }
}
