/*
 * Returns an int code plus a counted array of LineString entries over the XDR RPC layer. The
 * encoding is the code, then the array length, then each entry's own encoding, and decode reads
 * them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumAvailablePortsToBondRes implements XDRType, Serializable {

  public int rc;
  public LineString[] basePort;

  public EnumAvailablePortsToBondRes() {
  }

  public EnumAvailablePortsToBondRes(int rc, LineString[] basePort) {
    this.rc = rc;
    this.basePort = basePort;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.rc);
    xdrs.xdr_encode_int(this.basePort.length);
    for (int i = 0; i < this.basePort.length; i++) {
      this.basePort[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.rc = xdrs.xdr_decode_int();
    // An empty list decodes as a zero-length array, not as null.
    this.basePort = new LineString[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.basePort.length; i++) {
      this.basePort[i] = new LineString();
      this.basePort[i].xdr_decode(xdrs);
    }
  }
}
