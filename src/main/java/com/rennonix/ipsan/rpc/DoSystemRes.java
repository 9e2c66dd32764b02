/*
 * Carries an int message code and two strings, std and err, across the XDR RPC layer, as one int
 * followed by two strings. Encode and decode must list the fields in the same order, or every
 * field after a mismatch is misread.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DoSystemRes implements XDRType, Serializable {

  public int msgCode;
  public String std;
  public String err;

  public DoSystemRes() {
  }

  public DoSystemRes(int msgCode, String std, String err) {
    this.msgCode = msgCode;
    this.std = std;
    this.err = err;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.msgCode);
    xdrs.xdr_encode_string(this.std);
    xdrs.xdr_encode_string(this.err);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.msgCode = xdrs.xdr_decode_int();
    this.std = xdrs.xdr_decode_string();
    this.err = xdrs.xdr_decode_string();
  }
}
