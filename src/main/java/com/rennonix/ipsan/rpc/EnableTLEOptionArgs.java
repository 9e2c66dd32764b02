/*
 * Packs a handle, a list of PhysicalDisk entries and three int settings into one XDR RPC argument.
 * The disks travel as a counted array: first a length int, then each disk's own encoding. The
 * three settings follow the last disk.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnableTLEOptionArgs implements XDRType, Serializable {

  public int handle;
  public PhysicalDisk[] disk;
  public int compressionMode;
  public int migrationDiskPercentage;
  public int reclamationDiskPercentage;

  public EnableTLEOptionArgs() {
  }

  public EnableTLEOptionArgs(int handle, PhysicalDisk[] disk,
      int compressionMode, int migrationDiskPercentage,
      int reclamationDiskPercentage) {
    this.handle = handle;
    this.disk = disk;
    this.compressionMode = compressionMode;
    this.migrationDiskPercentage = migrationDiskPercentage;
    this.reclamationDiskPercentage = reclamationDiskPercentage;
  }

  public void xdr_encode(XDRStream xdrs) {

    xdrs.xdr_encode_int(this.handle);
    // The count comes before the elements so the decoder can size its array. For two disks the
    // stream holds the handle, 2, disk0, disk1, and then the three settings.
    xdrs.xdr_encode_int(this.disk.length);
    for (int i = 0; i < this.disk.length; i++) {
      this.disk[i].xdr_encode(xdrs);
    }
    xdrs.xdr_encode_int(this.compressionMode);
    xdrs.xdr_encode_int(this.migrationDiskPercentage);
    xdrs.xdr_encode_int(this.reclamationDiskPercentage);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException {

    this.handle = xdrs.xdr_decode_int();
    // Each slot gets a fresh PhysicalDisk that then reads its own fields, since a new array starts
    // with null entries.
    this.disk = new PhysicalDisk[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.disk.length; i++) {
      this.disk[i] = new PhysicalDisk();
      this.disk[i].xdr_decode(xdrs);
    }
    this.compressionMode = xdrs.xdr_decode_int();
    this.migrationDiskPercentage = xdrs.xdr_decode_int();
    this.reclamationDiskPercentage = xdrs.xdr_decode_int();
  }
}
