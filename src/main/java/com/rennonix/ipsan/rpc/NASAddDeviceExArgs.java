/*
 * Has the same layout as NASAddDeviceArgs plus a channel int placed between adapterNumber and
 * scsiID, then vdevName as opaque and flag last. The two records are not interchangeable on the
 * wire. The extra int shifts every later field by one position, so a stream written by one cannot
 * be read by the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAddDeviceExArgs implements XDRType, Serializable {
  public int handle;
  public int vid;
  public int attachMode;
  public int adapterNumber;
  public int channel;
  public int scsiID;
  public int scsiLUN;
  public byte[] vdevName;
  public int flag;

  public NASAddDeviceExArgs() {}

  public NASAddDeviceExArgs(int handle, int vid, int attachMode, int adapterNumber, int channel, int scsiID, int scsiLUN, byte[] vdevName, int flag) {
    this.handle = handle;
    this.vid = vid;
    this.attachMode = attachMode;
    this.adapterNumber = adapterNumber;
    this.channel = channel;
    this.scsiID = scsiID;
    this.scsiLUN = scsiLUN;
    this.vdevName = vdevName;
    this.flag = flag;
  }

  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(vid);
    xdrs.xdr_encode_int(attachMode);
    xdrs.xdr_encode_int(adapterNumber);
    // channel must stay between adapterNumber and scsiID, both here and in xdr_decode. Moving it
    // in only one method makes scsiID, scsiLUN and everything after them read the wrong values.
    xdrs.xdr_encode_int(channel);
    xdrs.xdr_encode_int(scsiID);
    xdrs.xdr_encode_int(scsiLUN);
    xdrs.xdr_encode_opaque(vdevName);
    xdrs.xdr_encode_int(flag);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {
    this.handle = xdrs.xdr_decode_int();
    this.vid = xdrs.xdr_decode_int();
    this.attachMode = xdrs.xdr_decode_int();
    this.adapterNumber = xdrs.xdr_decode_int();
    this.channel = xdrs.xdr_decode_int();
    this.scsiID = xdrs.xdr_decode_int();
    this.scsiLUN = xdrs.xdr_decode_int();
    this.vdevName = xdrs.xdr_decode_opaque();
    this.flag = xdrs.xdr_decode_int();
  }
}
