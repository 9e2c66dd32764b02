/*
 * Holds the fields of a license record: eight ints and a key-code byte block. The ints are product
 * code, version, vendor, serial number, CPU count, option mask, check sum and rand. xdr_encode
 * writes them in declaration order with the bytes last, and xdr_decode reads them back in that
 * same order. Adding or moving a field therefore means changing both methods and the peer
 * together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicenseInfo implements XDRType, Serializable
{
  public int    product_code;    /* Product Code */
  public int    product_version; /* Product Version */
  public int    oem_vender;      /* OEM Vender */
  public int    serial_number;   /* Serial Number */
  public int    number_of_cpu;   /* Number of CPUs */
  public int    option_mask;     /* Option Mask */
  public int    check_sum;       /* Check Sum */
  /**
   * rand travels as the eighth int, between check_sum and key_code.
   */
  public int    rand;
  public byte[] key_code;        /* Key Code */

  public LicenseInfo(int product_code, int product_version, int oem_vender, int serial_number, int number_of_cpu, int option_mask, int check_sum, int rand, byte[] key_code)
  {
    this.product_code=product_code;
    this.product_version=product_version;
    this.oem_vender=oem_vender;
    this.serial_number=serial_number;
    this.number_of_cpu=number_of_cpu;
    this.option_mask=option_mask;
    this.check_sum=check_sum;
    this.rand=rand;
    this.key_code=key_code;
  }
  public LicenseInfo() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(product_code);
    xdrs.xdr_encode_int(product_version);
    xdrs.xdr_encode_int(oem_vender);
    xdrs.xdr_encode_int(serial_number);
    xdrs.xdr_encode_int(number_of_cpu);
    xdrs.xdr_encode_int(option_mask);
    xdrs.xdr_encode_int(check_sum);
    xdrs.xdr_encode_int(rand);
    // key_code is encoded last, after all eight ints, with xdr_encode_opaque, and decode mirrors
    // this with xdr_decode_opaque.
    xdrs.xdr_encode_opaque(key_code);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.product_code=xdrs.xdr_decode_int();
    this.product_version=xdrs.xdr_decode_int();
    this.oem_vender=xdrs.xdr_decode_int();
    this.serial_number=xdrs.xdr_decode_int();
    this.number_of_cpu=xdrs.xdr_decode_int();
    this.option_mask=xdrs.xdr_decode_int();
    this.check_sum=xdrs.xdr_decode_int();
    this.rand=xdrs.xdr_decode_int();
    this.key_code=xdrs.xdr_decode_opaque();
  }
};
