/*
 * Carries a license key record over XDR as an opaque key, five ints, then a counted list of ints.
 * xdr_encode writes the fields in declaration order and xdr_decode reads them back in that same
 * order, so the two must change together or the peer misreads every later field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class LicenseKeycode implements XDRType, Serializable {
	public byte[] key_code;
	public int product_code;
	public int product_version;
	public int oem_vender;
	public int number_of_cpu;
	public int option_mask;
	public int[] key_desc;

	public LicenseKeycode() {
	}

	public LicenseKeycode(byte[] key_code, int product_code,
			int product_version, int oem_vender, int number_of_cpu,
			int option_mask, int[] key_desc) {
		this.key_code = key_code;
		this.product_code = product_code;
		this.product_version = product_version;
		this.oem_vender = oem_vender;
		this.number_of_cpu = number_of_cpu;
		this.option_mask = option_mask;
		this.key_desc = key_desc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(this.key_code);
		xdrs.xdr_encode_int(this.product_code);
		xdrs.xdr_encode_int(this.product_version);
		xdrs.xdr_encode_int(this.oem_vender);
		xdrs.xdr_encode_int(this.number_of_cpu);
		xdrs.xdr_encode_int(this.option_mask);
		// The count goes first so the decoder knows how many ints follow; key_desc must be
		// non-null here, even when empty.
		xdrs.xdr_encode_int(this.key_desc.length);
		for (int i = 0; i < this.key_desc.length; i++) {
			xdrs.xdr_encode_int(this.key_desc[i]);
		}

	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.key_code = xdrs.xdr_decode_opaque();
		this.product_code = xdrs.xdr_decode_int();
		this.product_version = xdrs.xdr_decode_int();
		this.oem_vender = xdrs.xdr_decode_int();
		this.number_of_cpu = xdrs.xdr_decode_int();
		this.option_mask = xdrs.xdr_decode_int();
		this.key_desc = decodeIntArray(xdrs);

	}

	/**
	 * Reads a count, then that many ints, starting at min(count, 1024) slots and doubling up to
	 * the count, so memory grows with the ints actually read; a count of 3000 gives 1024, then
	 * 2048, then 3000 slots, and 0 gives an empty array.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException {
		int length = xdrs.xdr_decode_int();
		int[] values = new int[Math.min(length, 1024)];
		for (int i = 0; i < length; i++) {
			if (i == values.length) {
				values = Arrays.copyOf(values, (int) Math.min(length, 2L * values.length));
			}
			values[i] = xdrs.xdr_decode_int();
		}
		return values;
	}
}
