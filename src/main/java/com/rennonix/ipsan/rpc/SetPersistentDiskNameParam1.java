package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetPersistentDiskNameParam1.
 */
public class SetPersistentDiskNameParam1 implements XDRType, Serializable 
{
 /**
  * disk is of type PersistentDiskName[].
  */
 public PersistentDiskName disk[];

 /**
  * delete is of type int.
  */
 public int delete;

 /**
  * Constructor for SetPersistentDiskNameParam1.
  */
 public SetPersistentDiskNameParam1()
  {
  super();
  }

 /**
  * Constructor for SetPersistentDiskNameParam1.
  *
  * @param delete is of type int.
  * @param disk is of type PersistentDiskName[].
  */
 public SetPersistentDiskNameParam1(
    int delete, PersistentDiskName disk[])
  {
  super();
  this.delete = delete;
  this.disk = disk;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  xdrs.xdr_encode_int(delete);
  // Counted array: delete goes first, then the element count, then each element. A null disk array
  // or a null element throws NullPointerException.
  int __disk_size = disk.length;
  xdrs.xdr_encode_int(__disk_size);
  for (int __disk_index = 0; __disk_index < __disk_size; __disk_index++)
   {
   disk[__disk_index].xdr_encode(xdrs);
   }
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  delete = xdrs.xdr_decode_int();
  int __disk_size = xdrs.xdr_decode_int();
  // The decoded count sizes the array directly. A count of 0 gives an empty array, and a negative
  // count makes array creation throw NegativeArraySizeException.
  disk = new PersistentDiskName[__disk_size];
  for (int __disk_index = 0; __disk_index < __disk_size; __disk_index++)
   {
   disk[__disk_index] = new PersistentDiskName();
   disk[__disk_index].xdr_decode(xdrs);
   }
  }
}
