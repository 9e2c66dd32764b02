/*
 * Starts with the key_code opaque, follows it with five ints, and ends with key_desc as a counted
 * int array; encode and decode walk these fields in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicenseKeycode implements XDRType, Serializable {
	public byte[] key_code;
	public int product_code;
	public int product_version;
	public int oem_vender;
	public int number_of_cpu;
	public int option_mask;
	public int[] key_desc;
	public LicenseKeycode() {	}
	public LicenseKeycode(
		byte[] key_code,
		int product_code,
		int product_version,
		int oem_vender,
		int number_of_cpu,
		int option_mask,
		int[] key_desc
	) {
		this.key_code = key_code;
		this.product_code = product_code;
		this.product_version = product_version;
		this.oem_vender = oem_vender;
		this.number_of_cpu = number_of_cpu;
		this.option_mask = option_mask;
		this.key_desc = key_desc;
	}
	/**
	 * key_code is variable-length and comes first, so every later offset depends on its size. A
	 * 3-byte key_code is padded to 4, which puts product_code at byte 8.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_opaque(key_code);
		rs.xdr_encode_int(product_code);
		rs.xdr_encode_int(product_version);
		rs.xdr_encode_int(oem_vender);
		rs.xdr_encode_int(number_of_cpu);
		rs.xdr_encode_int(option_mask);

		// key_desc must not be null. Its length goes ahead of the elements so the reader can
		// allocate the array, and an empty array sends only a zero.
		rs.xdr_encode_int(key_desc.length);
		for (int i = 0; i < key_desc.length; i++) {
			rs.xdr_encode_int(key_desc[i]);
		}

	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		key_code = rs.xdr_decode_opaque();
		product_code = rs.xdr_decode_int();
		product_version = rs.xdr_decode_int();
		oem_vender = rs.xdr_decode_int();
		number_of_cpu = rs.xdr_decode_int();
		option_mask = rs.xdr_decode_int();

		// Sizes key_desc from the decoded count; a negative count throws
		// NegativeArraySizeException.
		int N_key_desc = rs.xdr_decode_int();
		key_desc = new int[N_key_desc];
		for (int i = 0; i < key_desc.length; i++) {
			key_desc[i] = rs.xdr_decode_int();
		}

	}
}
