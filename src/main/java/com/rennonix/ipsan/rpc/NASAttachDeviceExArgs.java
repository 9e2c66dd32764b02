/*
 * Adds a channel int between adapterNumber and scsiID to the NASAttachDeviceArgs layout, and ends
 * with vdevName as opaque data and no flag. It matches NASAddDeviceExArgs field for field up to
 * vdevName, so the only wire difference between the two is NASAddDeviceExArgs's trailing int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAttachDeviceExArgs implements XDRType, Serializable {
  public int handle;
  public int vid;
  public int attachMode;
  public int adapterNumber;
  public int channel;
  public int scsiID;
  public int scsiLUN;
  public byte[] vdevName;

  public NASAttachDeviceExArgs() {}

  public NASAttachDeviceExArgs(int handle, int vid, int attachMode, int adapterNumber, int channel, int scsiID, int scsiLUN, byte[] vdevName) {
    this.handle = handle;
    this.vid = vid;
    this.attachMode = attachMode;
    this.adapterNumber = adapterNumber;
    this.channel = channel;
    this.scsiID = scsiID;
    this.scsiLUN = scsiLUN;
    this.vdevName = vdevName;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(vid);
    xdrs.xdr_encode_int(attachMode);
    xdrs.xdr_encode_int(adapterNumber);
    xdrs.xdr_encode_int(channel);
    xdrs.xdr_encode_int(scsiID);
    xdrs.xdr_encode_int(scsiLUN);
    xdrs.xdr_encode_opaque(vdevName);
  }

  /**
   * Reads seven ints before the opaque name. Decoding a stream written by NASAttachDeviceArgs here
   * would take its scsiID as channel and misalign every field after it.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.vid = xdrs.xdr_decode_int();
    this.attachMode = xdrs.xdr_decode_int();
    this.adapterNumber = xdrs.xdr_decode_int();
    this.channel = xdrs.xdr_decode_int();
    this.scsiID = xdrs.xdr_decode_int();
    this.scsiLUN = xdrs.xdr_decode_int();
    this.vdevName = xdrs.xdr_decode_opaque();
  }
}
