/*
 * Moves an 8-byte WWPN and two ints, adapterNum and mode, through XDR, with the WWPN first as
 * fixed 8-byte opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ServerWWPNPort implements XDRType, Serializable
{
  /** Fibre Channel World Wide Port Name, 8 bytes long. */
  public byte[] WWPN;
  public int adapterNum;
  public int mode;

  /**
   * Allocates the 8-byte WWPN so a fresh instance can be encoded; both ints start at zero.
   */
  public ServerWWPNPort()
  {
    this.WWPN = new byte[8];
  }

  public ServerWWPNPort(byte[] wwpn, int adapterNum, int mode)
  {
    this.WWPN = wwpn;
    this.adapterNum = adapterNum;
    this.mode = mode;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_opaque(this.WWPN, 8);
    e.xdr_encode_int(this.adapterNum);
    e.xdr_encode_int(this.mode);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    // Decode replaces WWPN with the array read from the stream, leaving any array given to the
    // constructor untouched.
    this.WWPN = d.xdr_decode_opaque(8);
    this.adapterNum = d.xdr_decode_int();
    this.mode = d.xdr_decode_int();
  }
}
