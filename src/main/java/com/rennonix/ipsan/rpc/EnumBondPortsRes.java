/*
 * Returns an int code with a counted array of BondPort records through XDR. The order is the code,
 * the element count, then each BondPort encoded in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumBondPortsRes implements XDRType, Serializable {

  public int rc;
  public BondPort[] bondPort;

  public EnumBondPortsRes() {
  }

  public EnumBondPortsRes(int rc, BondPort[] bondPort) {
    this.rc = rc;
    this.bondPort = bondPort;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.rc);
    // With no ports the array must still be non-null. An empty array encodes as just the code and
    // a zero count.
    xdrs.xdr_encode_int(this.bondPort.length);
    for (int i = 0; i < this.bondPort.length; i++) {
      this.bondPort[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.rc = xdrs.xdr_decode_int();
    this.bondPort = new BondPort[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.bondPort.length; i++) {
      this.bondPort[i] = new BondPort();
      this.bondPort[i].xdr_decode(xdrs);
    }
  }
}
