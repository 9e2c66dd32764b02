/*
 * Holds a four-part SCSI address and moves it through an XDR stream as four ints in a fixed order:
 * adapter, channel, scsi, lun.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSIAddress implements XDRType, Serializable
{
  public int adapter;
  public int channel;
  public int scsi;
  public int lun;

  /**
   * Leaves all four parts at zero until they are set or decoded.
   */
  public SCSIAddress()
  {
  }

  public SCSIAddress(int adapter, int channel, int scsi, int lun)
  {
    this.adapter = adapter;
    this.channel = channel;
    this.scsi = scsi;
    this.lun = lun;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.adapter);
    e.xdr_encode_int(this.channel);
    e.xdr_encode_int(this.scsi);
    e.xdr_encode_int(this.lun);
  }

  /**
   * Reads by position in the order xdr_encode writes; swapping any two reads would swap those two
   * values, e.g. channel landing in adapter.
   */
  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.adapter = d.xdr_decode_int();
    this.channel = d.xdr_decode_int();
    this.scsi = d.xdr_decode_int();
    this.lun = d.xdr_decode_int();
  }
}
