/*
 * Holds six strings and three ints that travel across an XDRStream, strings first and then ints,
 * in one order used by both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnvVariables implements XDRType, Serializable
{
  public String name;
  public String value;
  public String description;
  public String defaultValue;
  public String kernel_cmd;
  public String kernel_file;
  /**
   * type, isPermanent and isEnabled are plain ints; the code attaches no meaning or range to their
   * values.
   */
  public int type;
  public int isPermanent;
  public int isEnabled;

  public EnvVariables()
  {
  }

  public EnvVariables(String name, String value, String description, String defaultValue, String kernel_cmd, String kernel_file, int type, int isPermanent, int isEnabled)
  {
    this.name = name;
    this.value = value;
    this.description = description;
    this.defaultValue = defaultValue;
    this.kernel_cmd = kernel_cmd;
    this.kernel_file = kernel_file;
    this.type = type;
    this.isPermanent = isPermanent;
    this.isEnabled = isEnabled;
  }

  /**
   * Writes name, value, description, defaultValue, kernel_cmd and kernel_file as strings before
   * the three ints; swapping any two string writes would still decode without error but put values
   * in the wrong fields.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_string(this.name);
    xdrs.xdr_encode_string(this.value);
    xdrs.xdr_encode_string(this.description);
    xdrs.xdr_encode_string(this.defaultValue);
    xdrs.xdr_encode_string(this.kernel_cmd);
    xdrs.xdr_encode_string(this.kernel_file);
    xdrs.xdr_encode_int(this.type);
    xdrs.xdr_encode_int(this.isPermanent);
    xdrs.xdr_encode_int(this.isEnabled);
  }

  /**
   * Assigns fields one by one as they are read, so a failure partway leaves the earlier fields
   * updated.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.name = xdrs.xdr_decode_string();
    this.value = xdrs.xdr_decode_string();
    this.description = xdrs.xdr_decode_string();
    this.defaultValue = xdrs.xdr_decode_string();
    this.kernel_cmd = xdrs.xdr_decode_string();
    this.kernel_file = xdrs.xdr_decode_string();
    this.type = xdrs.xdr_decode_int();
    this.isPermanent = xdrs.xdr_decode_int();
    this.isEnabled = xdrs.xdr_decode_int();
  }
}
