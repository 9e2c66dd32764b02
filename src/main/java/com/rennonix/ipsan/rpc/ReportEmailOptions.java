/*
 * Holds the to and cc addresses, subject, report name, body and a format code for emailing a
 * report, and moves them over an XDR stream as five strings followed by one int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportEmailOptions
  implements XDRType, Serializable
{
  public String to;
  public String cc;
  public String subject;
  public String reportName;
  public String body;
  /**
   * The format code is stored as a plain int, and neither constructor nor decode checks its value.
   */
  public int format;
  
  public ReportEmailOptions() {}
  
  public ReportEmailOptions(String to, String cc, String subject, String reportName, String body, int format)
  {
    this.to = to;
    this.cc = cc;
    this.subject = subject;
    this.reportName = reportName;
    this.body = body;
    this.format = format;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    // The field order here is the wire layout and must match xdr_decode exactly; swapping two
    // strings would not raise an error but would land each value in the wrong field.
    xdrs.xdr_encode_string(this.to);
    xdrs.xdr_encode_string(this.cc);
    xdrs.xdr_encode_string(this.subject);
    xdrs.xdr_encode_string(this.reportName);
    xdrs.xdr_encode_string(this.body);
    xdrs.xdr_encode_int(this.format);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.to = xdrs.xdr_decode_string();
    this.cc = xdrs.xdr_decode_string();
    this.subject = xdrs.xdr_decode_string();
    this.reportName = xdrs.xdr_decode_string();
    this.body = xdrs.xdr_decode_string();
    this.format = xdrs.xdr_decode_int();
  }
}
