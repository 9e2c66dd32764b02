/*
 * Describes one segment as a device name, five ints and two long sector bounds, written as one XDR
 * record. xdr_decode reads the fields in the identical order, so any change to one method must be
 * made in the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualSegment implements XDRType, Serializable
{
  public String physicalDevName;
  /**
   * An int, not a boolean; its value is sent as is.
   */
  public int isVirtualHeader;
  public int adapter;
  public int channel;
  public int id;
  public int lun;
  /**
   * firstSector and lastSector are the only long fields and sit at the end of the record; neither
   * method checks how they relate, so a range passes through exactly as set.
   */
  public long firstSector;
  public long lastSector;

  public VirtualSegment() {}

  public VirtualSegment(String physicalDevName, int isVirtualHeader, int adapter, int channel, int id, int lun, long firstSector, long lastSector)
  {
    this.physicalDevName = physicalDevName;
    this.isVirtualHeader = isVirtualHeader;
    this.adapter = adapter;
    this.channel = channel;
    this.id = id;
    this.lun = lun;
    this.firstSector = firstSector;
    this.lastSector = lastSector;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_string(this.physicalDevName);
    xdrs.xdr_encode_int(this.isVirtualHeader);
    xdrs.xdr_encode_int(this.adapter);
    xdrs.xdr_encode_int(this.channel);
    xdrs.xdr_encode_int(this.id);
    xdrs.xdr_encode_int(this.lun);
    xdrs.xdr_encode_long(this.firstSector);
    xdrs.xdr_encode_long(this.lastSector);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.physicalDevName = xdrs.xdr_decode_string();
    this.isVirtualHeader = xdrs.xdr_decode_int();
    this.adapter = xdrs.xdr_decode_int();
    this.channel = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.lun = xdrs.xdr_decode_int();
    this.firstSector = xdrs.xdr_decode_long();
    this.lastSector = xdrs.xdr_decode_long();
  }
}
