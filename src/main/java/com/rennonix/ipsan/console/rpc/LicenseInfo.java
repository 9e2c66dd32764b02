/*
 * Holds eight ints followed by the key_code opaque and moves them over XDR in declaration order.
 * check_sum and rand travel as plain ints, and nothing here relates them to the other fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicenseInfo implements XDRType, Serializable {
	public int product_code;
	public int product_version;
	public int oem_vender;
	public int serial_number;
	public int number_of_cpu;
	public int option_mask;
	public int check_sum;
	public int rand;
	public byte[] key_code;
	public LicenseInfo() {	}
	public LicenseInfo(
		int product_code,
		int product_version,
		int oem_vender,
		int serial_number,
		int number_of_cpu,
		int option_mask,
		int check_sum,
		int rand,
		byte[] key_code
	) {
		this.product_code = product_code;
		this.product_version = product_version;
		this.oem_vender = oem_vender;
		this.serial_number = serial_number;
		this.number_of_cpu = number_of_cpu;
		this.option_mask = option_mask;
		this.check_sum = check_sum;
		this.rand = rand;
		this.key_code = key_code;
	}
	/**
	 * The eight ints fill the first 32 bytes and key_code follows with its length word, so a
	 * 16-byte key_code makes the record 32 + 4 + 16 = 52 bytes.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(product_code);
		rs.xdr_encode_int(product_version);
		rs.xdr_encode_int(oem_vender);
		rs.xdr_encode_int(serial_number);
		rs.xdr_encode_int(number_of_cpu);
		rs.xdr_encode_int(option_mask);
		rs.xdr_encode_int(check_sum);
		rs.xdr_encode_int(rand);
		rs.xdr_encode_opaque(key_code);
	}
	/**
	 * A new field must go in the same position here and in xdr_encode. Otherwise every later
	 * value, including key_code's length word, is read from the wrong offset.
	 */
	public void xdr_decode(XDRStream rs) throws RPCException {
		product_code = rs.xdr_decode_int();
		product_version = rs.xdr_decode_int();
		oem_vender = rs.xdr_decode_int();
		serial_number = rs.xdr_decode_int();
		number_of_cpu = rs.xdr_decode_int();
		option_mask = rs.xdr_decode_int();
		check_sum = rs.xdr_decode_int();
		rand = rs.xdr_decode_int();
		key_code = rs.xdr_decode_opaque();
	}
}
