/*
 * Sends a handle and two byte arrays, name then report data, through XDR as opaque fields with no
 * size fixed in code.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/** Arguments for saving a report file. */
public class SaveReportArgs implements XDRType, Serializable
{
  public int handle;			/* access handle */
  public byte[] name;			/* file name */
  public byte[] reportData;		/* report data */

  public SaveReportArgs()
  {
  }

  public SaveReportArgs(int handle, byte[] name, byte[] reportData)
  {
    this.handle = handle;
    this.name = name;
    this.reportData = reportData;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.handle);
    // The two opaque fields follow each other directly, so decode must read them in this same
    // order or name and report data would come back swapped.
    e.xdr_encode_opaque(this.name);
    e.xdr_encode_opaque(this.reportData);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.handle = d.xdr_decode_int();
    this.name = d.xdr_decode_opaque();
    this.reportData = d.xdr_decode_opaque();
  }
}
