/*
 * Holds a base-license record: fifteen ints covering product, OS, license type, eval days and
 * capacity limits, then five description and key strings, then a counted reserved int array.
 * xdr_encode writes these groups in declaration order, with the ints first, then the strings, then
 * the array length and its elements. xdr_decode reads them back in exactly that order. Because
 * nothing in the stream names the fields, any reordering or insertion must be made in both methods
 * and on the peer together. LicenseInfoOptions3 uses a similar layout, but with fewer ints in a
 * different order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicenseInfoBase3 implements XDRType, Serializable
{
  public int    product_code;             /* Product Code */
  public int    os_index;                 /* OS index */
  public int    addative;                 /* addative to license */
  public int    license_error;            /* Application License Error */
  public int    license_type;             /* License type */
  public int    days_left;                /* If eval license, the number of days left */
  /**
   * Capacity is carried as two separate ints, terabytes and gigabytes, each encoded on its own;
   * the code does not combine them.
   */
  public int    capacity_in_terabytes;    /* Max capacity in Terabytes */
  public int    capacity_in_gigabytes;    /* Max capacity in Gigabytes */
  public int    clients;                  /* Max number of clients supported by base packag */
  public int    sanip_targetports;        /* Max number of sanip targets allowed */
  public int    fc_targetports;           /* Max number of fc targets allowed */
  public int    iscsi_targetports;        /* Max number of iscsi targets allowed */
  public int    cartridges;               /* Max number of VTL cartridges allowed */
  public int    protocols;                /* Protocols Allowd for a Product */

  /**
   * product_type is encoded with the other ints, after protocols and just before the strings,
   * matching its position here.
   */
  public int    product_type;             /* Supported Product type */
  public String product_desc;             /* Code based Product Description */
  public String key_code;                 /* Key Code from license string */
  public String serialno;                 /* Serial Number */
  public String short_description;        /* Short Product Description */
  public String full_description;         /* Full Product Description */

  public int[]  reserved;                 /* Reserved for future use */

  /**
   * Arguments are stored as given, in field order, and the reserved array is kept by reference
   * rather than copied.
   */
  public LicenseInfoBase3(   int    product_code, int    os_index, int    addative, int    license_error, int    license_type, int    days_left, int    capacity_in_terabytes, int    capacity_in_gigabytes, int    clients, int    sanip_targetports, int    fc_targetports, int    iscsi_targetports, int    cartridges, int    protocols, int    product_type, String product_desc, String key_code, String serialno, String short_description, String full_description, int[]  reserved)
  {
    this.product_code=product_code;
    this.os_index=os_index;
    this.addative=addative;
    this.license_error=license_error;
    this.license_type=license_type;
    this.days_left=days_left;
    this.capacity_in_terabytes=capacity_in_terabytes;
    this.capacity_in_gigabytes=capacity_in_gigabytes;
    this.clients=clients;
    this.sanip_targetports=sanip_targetports;
    this.fc_targetports=fc_targetports;
    this.iscsi_targetports=iscsi_targetports;
    this.cartridges=cartridges;
    this.protocols=protocols;

    this.product_type=product_type;
    this.product_desc=product_desc;
    this.key_code=key_code;
    this.serialno=serialno;
    this.short_description=short_description;
    this.full_description=full_description;

    this.reserved=reserved;
  }
  /**
   * The no-argument constructor leaves the ints at 0 and the strings and reserved at null, so call
   * xdr_decode before reading the fields, or set reserved before calling xdr_encode.
   */
  public LicenseInfoBase3() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(product_code);
    xdrs.xdr_encode_int(os_index);
    xdrs.xdr_encode_int(addative);
    xdrs.xdr_encode_int(license_error);
    xdrs.xdr_encode_int(license_type);
    xdrs.xdr_encode_int(days_left);
    xdrs.xdr_encode_int(capacity_in_terabytes);
    xdrs.xdr_encode_int(capacity_in_gigabytes);
    xdrs.xdr_encode_int(clients);
    xdrs.xdr_encode_int(sanip_targetports);
    xdrs.xdr_encode_int(fc_targetports);
    xdrs.xdr_encode_int(iscsi_targetports);
    xdrs.xdr_encode_int(cartridges);
    xdrs.xdr_encode_int(protocols);

    xdrs.xdr_encode_int(product_type);
    // The five strings follow all fifteen ints and are encoded one after another, from
    // product_desc to full_description.
    xdrs.xdr_encode_string(product_desc);
    xdrs.xdr_encode_string(key_code);
    xdrs.xdr_encode_string(serialno);
    xdrs.xdr_encode_string(short_description);
    xdrs.xdr_encode_string(full_description);

    // reserved must be non-null even when unused; an empty array writes only the count 0, and {1,
    // 2} writes 2, 1, 2.
    xdrs.xdr_encode_int(reserved.length);
    for(int i=0; i<reserved.length; i++)
    { xdrs.xdr_encode_int(reserved[i]); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.product_code=xdrs.xdr_decode_int();
    this.os_index=xdrs.xdr_decode_int();
    this.addative=xdrs.xdr_decode_int();
    this.license_error=xdrs.xdr_decode_int();
    this.license_type=xdrs.xdr_decode_int();
    this.days_left=xdrs.xdr_decode_int();
    this.capacity_in_terabytes=xdrs.xdr_decode_int();
    this.capacity_in_gigabytes=xdrs.xdr_decode_int();
    this.clients=xdrs.xdr_decode_int();
    this.sanip_targetports=xdrs.xdr_decode_int();
    this.fc_targetports=xdrs.xdr_decode_int();
    this.iscsi_targetports=xdrs.xdr_decode_int();
    this.cartridges=xdrs.xdr_decode_int();
    this.protocols=xdrs.xdr_decode_int();

    this.product_type=xdrs.xdr_decode_int();
    this.product_desc=xdrs.xdr_decode_string();
    this.key_code=xdrs.xdr_decode_string();
    this.serialno=xdrs.xdr_decode_string();
    this.short_description=xdrs.xdr_decode_string();
    this.full_description=xdrs.xdr_decode_string();

    // The count read here sizes reserved before the loop fills it; a negative count throws
    // NegativeArraySizeException before any element is read.
    this.reserved=new int[xdrs.xdr_decode_int()];
    for(int i=0; i<reserved.length; i++)
    { reserved[i]=xdrs.xdr_decode_int(); }
  }
};
