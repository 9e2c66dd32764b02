/*
 * Forms RPC arguments from an int handle and a counted array of PhysicalDisk records, each
 * PhysicalDisk writing and reading itself on the shared XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErasePhysicalDiskArgs implements XDRType, Serializable
{
  public int handle;
  public PhysicalDisk[] disk;

  public ErasePhysicalDiskArgs()
  {
  }

  public ErasePhysicalDiskArgs(int handle, PhysicalDisk[] disk)
  {
    this.handle = handle;
    this.disk = disk;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    // disk must be non-null; its length is sent first so the receiver can loop over exactly that
    // many records.
    xdrs.xdr_encode_int(this.disk.length);
    for (int i = 0; i < this.disk.length; i++) {
      this.disk[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();

    int count = xdrs.xdr_decode_int();
    List<PhysicalDisk> items = new ArrayList<PhysicalDisk>();
    for (int i = 0; i < count; i++) {
      PhysicalDisk item = new PhysicalDisk();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    // Copies the list into a new array sized to the decoded count.
    this.disk = items.toArray(new PhysicalDisk[items.size()]);
  }
}
