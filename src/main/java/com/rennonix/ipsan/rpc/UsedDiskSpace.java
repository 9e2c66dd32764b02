/*
 * Encodes four int fields and a long sector count as one XDR record; xdr_decode reads them in the
 * same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UsedDiskSpace implements XDRType, Serializable
{
  public int adapter;
  public int channel;
  public int id;
  public int lun;
  /**
   * The only field written with xdr_encode_long, so the matching read must be xdr_decode_long at
   * the same position.
   */
  public long sectors;

  public UsedDiskSpace() {}
  public UsedDiskSpace(int adapter, int channel, int id, int lun, long sectors)
  {
    this.adapter = adapter;
    this.channel = channel;
    this.id = id;
    this.lun = lun;
    this.sectors = sectors;
  }

  /**
   * Field order here defines the wire layout: adapter, channel, id, lun, then sectors.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.adapter);
    xdrs.xdr_encode_int(this.channel);
    xdrs.xdr_encode_int(this.id);
    xdrs.xdr_encode_int(this.lun);
    xdrs.xdr_encode_long(this.sectors);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.adapter = xdrs.xdr_decode_int();
    this.channel = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.lun = xdrs.xdr_decode_int();
    this.sectors = xdrs.xdr_decode_long();
  }
}
