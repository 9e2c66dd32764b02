/*
 * Sends three ints, handle, vid and timestamp, through XDR in that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SelectTimeMarkArgs implements XDRType, Serializable
{
  public int handle;			/* access handle */
  public int vid;			/* Time Mark VID */
  public int timestamp;			/* time mark timestamp */

  /**
   * All three ints start at zero until set or decoded.
   */
  public SelectTimeMarkArgs()
  {
  }

  public SelectTimeMarkArgs(int handle, int vid, int timestamp)
  {
    this.handle = handle;
    this.vid = vid;
    this.timestamp = timestamp;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.handle);
    e.xdr_encode_int(this.vid);
    e.xdr_encode_int(this.timestamp);
  }

  /**
   * Reads by position, so the order here must track xdr_encode; moving any read would hand its
   * value to a different field.
   */
  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.handle = d.xdr_decode_int();
    this.vid = d.xdr_decode_int();
    this.timestamp = d.xdr_decode_int();
  }
}
