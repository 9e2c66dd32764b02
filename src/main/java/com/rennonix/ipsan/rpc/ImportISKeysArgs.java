/*
 * Carries the arguments of a key-import call and moves them to and from an XDRStream. xdr_encode
 * writes the handle, password, key package, hint and then a count followed by each ISKey.
 * xdr_decode reads the same items in the same order and rebuilds the key array, so the two methods
 * must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ImportISKeysArgs implements XDRType, Serializable
{
  public int     handle;           /* fsid */
  public String  password;     /* administrator's password */
  public byte[]  keyPackage;      /* holds a set of exported iSIS keys */
  public String  decryptionHint;  /* hint to choose correct key password */
  public ISKey[] keyList;   /* array of iSIS keys to be imported */

  public ImportISKeysArgs(int handle, String password, byte[] keyPackage, String decryptionHint, ISKey[] keyList)
  {
    this.handle=handle;
    this.password=password;
    this.keyPackage=keyPackage;
    this.decryptionHint=decryptionHint;
    this.keyList=keyList;
  }
  public ImportISKeysArgs() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_string(password);
    xdrs.xdr_encode_opaque(keyPackage);
    xdrs.xdr_encode_string(decryptionHint);
    // keyList must be non-null because its length is written as a count ahead of the elements; for
    // example, two keys give the count 2 followed by each key's own encoding.
    xdrs.xdr_encode_int(keyList.length);
    for(int i=0; i<keyList.length; i++)
    { this.keyList[i].xdr_encode(xdrs); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle=xdrs.xdr_decode_int();
    this.password=xdrs.xdr_decode_string();
    this.keyPackage=xdrs.xdr_decode_opaque();
    this.decryptionHint=xdrs.xdr_decode_string();
    this.keyList = new ISKey[xdrs.xdr_decode_int()];
    for(int i=0; i<this.keyList.length; i++)
    {
      this.keyList[i] = new ISKey();
      this.keyList[i].xdr_decode(xdrs);
    }
  }
};
