/*
 * Packs an int handle, four strings and a counted array of ISKey into RPC arguments. The strings
 * go out in the order password, packageName, passwordHint, decryptionHint, then the key count and
 * each ISKey encoding itself on the shared XDRStream; xdr_decode reads the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportISKeysArgs implements XDRType, Serializable
{
  public int handle;
  public String password;
  public String packageName;
  public String passwordHint;
  public String decryptionHint;
  public ISKey[] keyList;

  public ExportISKeysArgs()
  {
  }

  public ExportISKeysArgs(int handle, String password, String packageName, String passwordHint, String decryptionHint, ISKey[] keyList)
  {
    this.handle = handle;
    this.password = password;
    this.packageName = packageName;
    this.passwordHint = passwordHint;
    this.decryptionHint = decryptionHint;
    this.keyList = keyList;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_string(this.password);
    xdrs.xdr_encode_string(this.packageName);
    xdrs.xdr_encode_string(this.passwordHint);
    xdrs.xdr_encode_string(this.decryptionHint);
    // keyList must be non-null; an empty array still writes its zero count so the decoder stays
    // aligned.
    xdrs.xdr_encode_int(this.keyList.length);
    for (int i = 0; i < this.keyList.length; i++) {
      this.keyList[i].xdr_encode(xdrs);
    }
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.password = xdrs.xdr_decode_string();
    this.packageName = xdrs.xdr_decode_string();
    this.passwordHint = xdrs.xdr_decode_string();
    this.decryptionHint = xdrs.xdr_decode_string();

    // The count is read only after all four strings, so a mismatch in the string order on either
    // side shifts which bytes are taken as the count.
    int count = xdrs.xdr_decode_int();
    List<ISKey> items = new ArrayList<ISKey>();
    for (int i = 0; i < count; i++) {
      ISKey item = new ISKey();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    this.keyList = items.toArray(new ISKey[items.size()]);
  }
}
