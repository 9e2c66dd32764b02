/*
 * Holds one license keycode reply and converts it to and from an XDR stream. The reply has
 * seventeen ints, then three strings, then three length-prefixed arrays: base keycodes, option
 * keycodes and reserved ints. xdr_encode writes this sequence and xdr_decode reads it back in the
 * same order. Any field added, removed or moved must change in both methods, or every later field
 * shifts and is decoded wrongly. Each element of a keycode array encodes and decodes itself, so
 * this class only frames the arrays with their counts.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetLicenseKeycode3Res implements XDRType, Serializable {

    public int msgCode;
    public int product_code;
    public int os_index;
    public int lictype;
    public int license_error;
    public int server_flags;
    public int max_capacity_in_terabytes;
    public int max_capacity_in_gigabytes;
    public int max_clients;
    public int max_sanip_targetports;
    public int max_fc_targetports;
    public int max_iscsi_targetports;
    public int max_cartridges;
    public int max_tapelibs;
    public int max_ethernetports;
    public int protocols;
    public int product_type;
    public String product_desc;
    public String short_description;
    public String full_description;
    public LicenseInfoBase3[] base_keycodes;
    public LicenseInfoOptions3[] option_keycodes;
    public int[] reserved;

    public GetLicenseKeycode3Res() {
    }

    /**
     * Stores each argument as given, including the three array references. xdr_encode later needs
     * base_keycodes, option_keycodes and reserved to be non-null.
     */
    public GetLicenseKeycode3Res(int msgCode, int product_code, int os_index, int lictype, int license_error, int server_flags, int max_capacity_in_terabytes, int max_capacity_in_gigabytes, int max_clients, int max_sanip_targetports, int max_fc_targetports, int max_iscsi_targetports, int max_cartridges, int max_tapelibs, int max_ethernetports, int protocols, int product_type, String product_desc, String short_description, String full_description, LicenseInfoBase3[] base_keycodes, LicenseInfoOptions3[] option_keycodes, int[] reserved) {
	this.msgCode = msgCode;
	this.product_code = product_code;
	this.os_index = os_index;
	this.lictype = lictype;
	this.license_error = license_error;
	this.server_flags = server_flags;
	this.max_capacity_in_terabytes = max_capacity_in_terabytes;
	this.max_capacity_in_gigabytes = max_capacity_in_gigabytes;
	this.max_clients = max_clients;
	this.max_sanip_targetports = max_sanip_targetports;
	this.max_fc_targetports = max_fc_targetports;
	this.max_iscsi_targetports = max_iscsi_targetports;
	this.max_cartridges = max_cartridges;
	this.max_tapelibs = max_tapelibs;
	this.max_ethernetports = max_ethernetports;
	this.protocols = protocols;
	this.product_type = product_type;
	this.product_desc = product_desc;
	this.short_description = short_description;
	this.full_description = full_description;
	this.base_keycodes = base_keycodes;
	this.option_keycodes = option_keycodes;
	this.reserved = reserved;
    }

    /**
     * The seventeen ints go out first, in declaration order from msgCode to product_type. Their
     * position in the stream is the only thing that identifies them, so this order must match
     * xdr_decode exactly.
     */
    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(product_code);
	xdrs.xdr_encode_int(os_index);
	xdrs.xdr_encode_int(lictype);
	xdrs.xdr_encode_int(license_error);
	xdrs.xdr_encode_int(server_flags);
	xdrs.xdr_encode_int(max_capacity_in_terabytes);
	xdrs.xdr_encode_int(max_capacity_in_gigabytes);
	xdrs.xdr_encode_int(max_clients);
	xdrs.xdr_encode_int(max_sanip_targetports);
	xdrs.xdr_encode_int(max_fc_targetports);
	xdrs.xdr_encode_int(max_iscsi_targetports);
	xdrs.xdr_encode_int(max_cartridges);
	xdrs.xdr_encode_int(max_tapelibs);
	xdrs.xdr_encode_int(max_ethernetports);
	xdrs.xdr_encode_int(protocols);
	xdrs.xdr_encode_int(product_type);
	// The three strings follow the ints and come before any counted array, matching the order in
	// which xdr_decode reads them.
	xdrs.xdr_encode_string(product_desc);
	xdrs.xdr_encode_string(short_description);
	xdrs.xdr_encode_string(full_description);
	// Each array is written as its length and then its elements. For example, two base keycodes
	// produce the int 2 followed by two encoded LicenseInfoBase3 records. The decoder relies on
	// that count to know where the option keycodes begin.
	xdrs.xdr_encode_int(base_keycodes.length);
	for (int i = 0; i < base_keycodes.length; i++)
	    base_keycodes[i].xdr_encode(xdrs);
	xdrs.xdr_encode_int(option_keycodes.length);
	for (int i = 0; i < option_keycodes.length; i++)
	    option_keycodes[i].xdr_encode(xdrs);
	// Reserved ints are framed like the keycode arrays: first the count, then each value as a
	// plain int.
	xdrs.xdr_encode_int(reserved.length);
	for (int i = 0; i < reserved.length; i++)
	    xdrs.xdr_encode_int(reserved[i]);
    }

    /**
     * Reads the fields back in exactly the order xdr_encode writes them. Every array field is
     * replaced with a newly built array, and a count of zero or a negative count gives an empty
     * array.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	product_code = xdrs.xdr_decode_int();
	os_index = xdrs.xdr_decode_int();
	lictype = xdrs.xdr_decode_int();
	license_error = xdrs.xdr_decode_int();
	server_flags = xdrs.xdr_decode_int();
	max_capacity_in_terabytes = xdrs.xdr_decode_int();
	max_capacity_in_gigabytes = xdrs.xdr_decode_int();
	max_clients = xdrs.xdr_decode_int();
	max_sanip_targetports = xdrs.xdr_decode_int();
	max_fc_targetports = xdrs.xdr_decode_int();
	max_iscsi_targetports = xdrs.xdr_decode_int();
	max_cartridges = xdrs.xdr_decode_int();
	max_tapelibs = xdrs.xdr_decode_int();
	max_ethernetports = xdrs.xdr_decode_int();
	protocols = xdrs.xdr_decode_int();
	product_type = xdrs.xdr_decode_int();
	product_desc = xdrs.xdr_decode_string();
	short_description = xdrs.xdr_decode_string();
	full_description = xdrs.xdr_decode_string();
	// Each item is created with the no-argument constructor and then fills itself from the stream,
	// so the element classes need a public default constructor.
	int baseCount = xdrs.xdr_decode_int();
	List<LicenseInfoBase3> baseItems = new ArrayList<LicenseInfoBase3>();
	for (int i = 0; i < baseCount; i++) {
	    LicenseInfoBase3 item = new LicenseInfoBase3();
	    item.xdr_decode(xdrs);
	    baseItems.add(item);
	}
	base_keycodes = baseItems.toArray(new LicenseInfoBase3[baseItems.size()]);
	int optionCount = xdrs.xdr_decode_int();
	List<LicenseInfoOptions3> optionItems = new ArrayList<LicenseInfoOptions3>();
	for (int i = 0; i < optionCount; i++) {
	    LicenseInfoOptions3 item = new LicenseInfoOptions3();
	    item.xdr_decode(xdrs);
	    optionItems.add(item);
	}
	option_keycodes = optionItems.toArray(new LicenseInfoOptions3[optionItems.size()]);
	// The reserved values are gathered as boxed Integers and then copied into an int array of the
	// same size. For example, a count of 3 gives reserved a length of 3, holding the values in
	// stream order.
	int reservedCount = xdrs.xdr_decode_int();
	List<Integer> reservedItems = new ArrayList<Integer>();
	for (int i = 0; i < reservedCount; i++)
	    reservedItems.add(Integer.valueOf(xdrs.xdr_decode_int()));
	reserved = new int[reservedItems.size()];
	for (int i = 0; i < reserved.length; i++)
	    reserved[i] = reservedItems.get(i).intValue();
    }

}
