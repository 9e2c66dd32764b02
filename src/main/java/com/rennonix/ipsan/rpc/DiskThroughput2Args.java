/*
 * Carries ten ints, which xdr_encode writes and xdr_decode reads in declaration order with no
 * length or tag, so position alone identifies each field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DiskThroughput2Args implements XDRType, Serializable {

	public DiskThroughput2Args() {
	}

	/**
	 * The parameters follow the same order as the stream layout, so constructor position, field
	 * order and stream position all agree: the sixth argument, testType, is the sixth int encoded.
	 */
	public DiskThroughput2Args(int handle, int adapter, int channel, int scsi, int lun, int testType, int section,
			int transferSize, int cmdsout, int testDuration) {
		this.handle = handle;
		this.adapter = adapter;
		this.channel = channel;
		this.scsi = scsi;
		this.lun = lun;
		this.testType = testType;
		this.section = section;
		this.transferSize = transferSize;
		this.cmdsout = cmdsout;
		this.testDuration = testDuration;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(adapter);
		x.xdr_encode_int(channel);
		x.xdr_encode_int(scsi);
		x.xdr_encode_int(lun);
		x.xdr_encode_int(testType);
		x.xdr_encode_int(section);
		// transferSize, cmdsout and testDuration close the message; for example, the values 65536,
		// 8 and 30 appear as the eighth, ninth and tenth ints, after the first seven.
		x.xdr_encode_int(transferSize);
		x.xdr_encode_int(cmdsout);
		x.xdr_encode_int(testDuration);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		adapter = x.xdr_decode_int();
		channel = x.xdr_decode_int();
		scsi = x.xdr_decode_int();
		lun = x.xdr_decode_int();
		testType = x.xdr_decode_int();
		section = x.xdr_decode_int();
		transferSize = x.xdr_decode_int();
		cmdsout = x.xdr_decode_int();
		testDuration = x.xdr_decode_int();
	}

	public int handle;
	public int adapter;
	public int channel;
	public int scsi;
	public int lun;
	public int testType;
	public int section;
	public int transferSize;
	public int cmdsout;
	public int testDuration;
}
