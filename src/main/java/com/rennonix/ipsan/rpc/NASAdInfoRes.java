/*
 * Transfers two ints, status and is_ms_ad, then three opaque arrays, ctx_name, dns_name and
 * root_domain, over XDR. Encode and decode share this order, and that order is the whole wire
 * contract.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAdInfoRes implements XDRType, Serializable {
  public int status;
  /**
   * Held as an int rather than a boolean, so it travels as a full XDR int. Any value, not just 0
   * or 1, passes through unchanged.
   */
  public int is_ms_ad;
  public byte[] ctx_name;
  public byte[] dns_name;
  public byte[] root_domain;

  public NASAdInfoRes() {}

  public NASAdInfoRes(int status, int is_ms_ad, byte[] ctx_name, byte[] dns_name, byte[] root_domain) {
    this.status = status;
    this.is_ms_ad = is_ms_ad;
    this.ctx_name = ctx_name;
    this.dns_name = dns_name;
    this.root_domain = root_domain;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(status);
    xdrs.xdr_encode_int(is_ms_ad);
    xdrs.xdr_encode_opaque(ctx_name);
    xdrs.xdr_encode_opaque(dns_name);
    xdrs.xdr_encode_opaque(root_domain);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.status = xdrs.xdr_decode_int();
    this.is_ms_ad = xdrs.xdr_decode_int();
    this.ctx_name = xdrs.xdr_decode_opaque();
    this.dns_name = xdrs.xdr_decode_opaque();
    this.root_domain = xdrs.xdr_decode_opaque();
  }
}
