/*
 * Sends an int handle followed by an opaque site array over XDR and reads them back in the same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdSiteArgs implements XDRType, Serializable {
  public int handle;
  public byte[] site;

  public NASAdSiteArgs() {}

  /**
   * site is kept by reference, so the array passed in is the same one later encoded.
   */
  public NASAdSiteArgs(int handle, byte[] site) {
    this.handle = handle;
    this.site = site;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_opaque(site);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.site = xdrs.xdr_decode_opaque();
  }
}
