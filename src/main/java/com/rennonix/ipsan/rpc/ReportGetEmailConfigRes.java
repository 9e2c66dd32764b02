/*
 * Reply holding a return code plus the SMTP email settings, serialized as three ints (rc, enabled,
 * smtpPort) followed by four strings. It matches ReportSetEmailConfigArgs field for field, except
 * that rc stands where handle does. Both types therefore share the same layout after the first
 * int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportGetEmailConfigRes
  implements XDRType, Serializable
{
  public int rc;
  /**
   * The enabled field is an int rather than a boolean, so whatever value the peer sends is kept as
   * it is.
   */
  public int enabled;
  public int smtpPort;
  public String smtpServer;
  public String smtpusername;
  public String smtpPassword;
  public String smtpuserAccount;
  
  public ReportGetEmailConfigRes() {}
  
  public ReportGetEmailConfigRes(int rc, int enabled, int smtpPort, String smtpServer, String smtpusername, String smtpPassword, String smtpuserAccount)
  {
    this.rc = rc;
    this.enabled = enabled;
    this.smtpPort = smtpPort;
    this.smtpServer = smtpServer;
    this.smtpusername = smtpusername;
    this.smtpPassword = smtpPassword;
    this.smtpuserAccount = smtpuserAccount;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    // All three ints go before the strings, and xdr_decode reads them back in this same order.
    // Reading them in any other order would shift every later field.
    xdrs.xdr_encode_int(this.rc);
    xdrs.xdr_encode_int(this.enabled);
    xdrs.xdr_encode_int(this.smtpPort);
    xdrs.xdr_encode_string(this.smtpServer);
    xdrs.xdr_encode_string(this.smtpusername);
    xdrs.xdr_encode_string(this.smtpPassword);
    xdrs.xdr_encode_string(this.smtpuserAccount);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.rc = xdrs.xdr_decode_int();
    this.enabled = xdrs.xdr_decode_int();
    this.smtpPort = xdrs.xdr_decode_int();
    this.smtpServer = xdrs.xdr_decode_string();
    this.smtpusername = xdrs.xdr_decode_string();
    this.smtpPassword = xdrs.xdr_decode_string();
    this.smtpuserAccount = xdrs.xdr_decode_string();
  }
}
