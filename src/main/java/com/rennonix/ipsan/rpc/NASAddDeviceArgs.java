/*
 * Carries six ints, one opaque vdevName and a trailing int flag across an XDR stream. The opaque
 * sits between ints rather than at the end, so a reader must consume the whole vdevName before it
 * can reach flag. Encode and decode keep the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAddDeviceArgs implements XDRType, Serializable {
  public int handle;
  public int vid;
  public int attachMode;
  public int adapterNumber;
  public int scsiID;
  public int scsiLUN;
  public byte[] vdevName;
  public int flag;

  public NASAddDeviceArgs() {}

  /**
   * Argument order matches the wire order. Seven of the eight parameters are ints, so a swapped
   * pair such as scsiID and scsiLUN compiles and silently sends the wrong values.
   */
  public NASAddDeviceArgs(int handle, int vid, int attachMode, int adapterNumber, int scsiID, int scsiLUN, byte[] vdevName, int flag) {
    this.handle = handle;
    this.vid = vid;
    this.attachMode = attachMode;
    this.adapterNumber = adapterNumber;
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
    this.scsiID = xdrs.xdr_decode_int();
    this.scsiLUN = xdrs.xdr_decode_int();
    this.vdevName = xdrs.xdr_decode_opaque();
    // flag is read last, after the variable-length vdevName, so its position in the stream shifts
    // with the length of the name.
    this.flag = xdrs.xdr_decode_int();
  }
}
