/*
 * Carries a handle, a vid and an opaque XML byte payload as one XDR argument record, and
 * xdr_decode reads the fields in the same order xdr_encode writes them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResumeHotZoneArgs
  implements XDRType, Serializable
{
  public int handle;
  public int vid;
  public byte[] xmlData;

  public ResumeHotZoneArgs()
  {
  }

  public ResumeHotZoneArgs(int handle_in, int vid_in, byte[] xmlData_in)
  {
    this.handle = handle_in;
    this.vid = vid_in;
    this.xmlData = xmlData_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.handle);
    stream.xdr_encode_int(this.vid);
    // xmlData goes last as variable-length opaque data, after the two fixed-size ints.
    stream.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream stream)
    throws RPCException
  {
    this.handle = stream.xdr_decode_int();
    this.vid = stream.xdr_decode_int();
    this.xmlData = stream.xdr_decode_opaque();
  }
}
