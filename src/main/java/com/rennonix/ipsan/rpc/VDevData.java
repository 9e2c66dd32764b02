/*
 * Encodes four ints followed by a nested BlkDevInfo record as one XDR structure; the nested record
 * writes and reads its own fields at the end.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDevData implements XDRType, Serializable
{
  public int vid;
  public int nblk;
  public int blksize;
  public int cmdsout;
  /**
   * Starts as an empty BlkDevInfo so a default-built object can be encoded without a null nested
   * record.
   */
  public BlkDevInfo blkdev = new BlkDevInfo();

  public VDevData() {}

  public VDevData(int vid, int nblk, int blksize, int cmdsout, BlkDevInfo blkdev)
  {
    this.vid = vid;
    this.nblk = nblk;
    this.blksize = blksize;
    this.cmdsout = cmdsout;
    this.blkdev = blkdev;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.vid);
    xdrs.xdr_encode_int(this.nblk);
    xdrs.xdr_encode_int(this.blksize);
    xdrs.xdr_encode_int(this.cmdsout);
    this.blkdev.xdr_encode(xdrs);
  }

  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.vid = xdrs.xdr_decode_int();
    this.nblk = xdrs.xdr_decode_int();
    this.blksize = xdrs.xdr_decode_int();
    this.cmdsout = xdrs.xdr_decode_int();
    // A fresh BlkDevInfo is decoded into, leaving any instance passed to the constructor
    // unchanged.
    this.blkdev = new BlkDevInfo();
    this.blkdev.xdr_decode(xdrs);
  }
}
