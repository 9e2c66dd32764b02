/*
 * Holds an option-license record: eight ints, then five description and key strings, then a
 * counted reserved int array. The ints cover product, error, OS, option type and limit, license
 * type, eval days and product type. Both directions walk the fields in declaration order, so
 * xdr_encode and xdr_decode must stay in step with each other and with the peer. Unlike
 * LicenseInfoBase3, license_error comes before os_index here, so the two layouts differ even in
 * the fields they share.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicenseInfoOptions3 implements XDRType, Serializable
{
  public int    product_code;             /* Product Code */
  public int    license_error;            /* Application License Error */
  public int    os_index;                 /* OS index */
  public int    option_type;              /* Option Type of a package */
  public int    option_max;               /* Maximum number of options allowed to add to base */
  public int    license_type;             /* License type */
  public int    days_left;                /* If eval license, the number of days left */
  public int    product_type;             /* Supported Product type */
  public String product_desc;             /* Code based Product Description */
  public String key_code;                 /* Key Code from license string */
  public String serialno;                 /* Serial Number */
  public String short_description;        /* Short Product Description */
  public String full_description;         /* Full Product Description */

  public int[]  reserved;                 /* Reserved for future use */
  
  /**
   * The constructor parameters follow the wire order, so each positional argument maps directly to
   * its encoded position.
   */
  public LicenseInfoOptions3(   int    product_code, int    license_error, int    os_index, int    option_type, int    option_max, int    license_type, int    days_left, int    product_type, String product_desc, String key_code, String serialno, String short_description, String full_description, int[]  reserved)
  {
    this.product_code=product_code;
    this.license_error=license_error;
    this.os_index=os_index;
    this.option_type=option_type;
    this.option_max=option_max;
    this.license_type=license_type;
    this.days_left=days_left;
    this.product_type=product_type;
    this.product_desc=product_desc;
    this.key_code=key_code;
    this.serialno=serialno;
    this.short_description=short_description;
    this.full_description=full_description;
    this.reserved=reserved;
  }
  /**
   * Fields start at 0 or null, and reserved must be assigned before xdr_encode because that method
   * reads reserved.length.
   */
  public LicenseInfoOptions3() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(product_code);
    xdrs.xdr_encode_int(license_error);
    xdrs.xdr_encode_int(os_index);
    xdrs.xdr_encode_int(option_type);
    xdrs.xdr_encode_int(option_max);
    xdrs.xdr_encode_int(license_type);
    xdrs.xdr_encode_int(days_left);
    xdrs.xdr_encode_int(product_type);
    // The strings start after product_type, the eighth int, and run from product_desc to
    // full_description.
    xdrs.xdr_encode_string(product_desc);
    xdrs.xdr_encode_string(key_code);
    xdrs.xdr_encode_string(serialno);
    xdrs.xdr_encode_string(short_description);
    xdrs.xdr_encode_string(full_description);

    // The reserved count goes ahead of its elements; three entries {0, 0, 0} write 3, 0, 0, 0.
    xdrs.xdr_encode_int(reserved.length);
    for(int i=0; i<reserved.length; i++)
    { xdrs.xdr_encode_int(reserved[i]); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.product_code=xdrs.xdr_decode_int();
    this.license_error=xdrs.xdr_decode_int();
    this.os_index=xdrs.xdr_decode_int();
    this.option_type=xdrs.xdr_decode_int();
    this.option_max=xdrs.xdr_decode_int();
    this.license_type=xdrs.xdr_decode_int();
    this.days_left=xdrs.xdr_decode_int();
    this.product_type=xdrs.xdr_decode_int();
    this.product_desc=xdrs.xdr_decode_string();
    this.key_code=xdrs.xdr_decode_string();
    this.serialno=xdrs.xdr_decode_string();
    this.short_description=xdrs.xdr_decode_string();
    this.full_description=xdrs.xdr_decode_string();
    
    // The decoded count allocates reserved before the loop fills it; a count of 0 yields an empty
    // array and reads nothing more.
    this.reserved=new int[xdrs.xdr_decode_int()];
    for(int i=0; i<reserved.length; i++)
    { reserved[i]=xdrs.xdr_decode_int(); }
  }
};
