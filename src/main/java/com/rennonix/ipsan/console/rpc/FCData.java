/*
 * Record of two 8-byte identifiers, four Int64 counters and six ints, serialized in declaration
 * order. The no-argument constructor allocates the arrays and counters so none of those fields is
 * null on a fresh instance, while xdr_decode replaces every field with values read from the
 * stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FCData implements XDRType, Serializable
{

	public FCData()
	{
		// Both byte arrays are sized 8 to match the fixed length used by xdr_encode and
		// xdr_decode.
		init_wwpn = new byte[8];
		tgt_wwpn = new byte[8];
		kbRead = new Int64();
		kbWritten = new Int64();
		scsi_reads = new Int64();
		scsi_writes = new Int64();
	}

	public FCData(byte[] init_wwpn, byte[] tgt_wwpn, Int64 kbRead, Int64 kbWritten, Int64 scsi_reads, Int64 scsi_writes,
			int readError, int writeError, int otherError, int max_data_buf, int pending_rq, int aborted_commands)
	{
		this.init_wwpn = init_wwpn;
		this.tgt_wwpn = tgt_wwpn;
		this.kbRead = kbRead;
		this.kbWritten = kbWritten;
		this.scsi_reads = scsi_reads;
		this.scsi_writes = scsi_writes;
		this.readError = readError;
		this.writeError = writeError;
		this.otherError = otherError;
		this.max_data_buf = max_data_buf;
		this.pending_rq = pending_rq;
		this.aborted_commands = aborted_commands;
	}

	public void xdr_encode(XDRStream stream)
	{
		// The identifiers are written with a fixed length of 8, and xdr_decode reads them with the
		// same length, so the two sides must agree.
		stream.xdr_encode_opaque(init_wwpn, 8);
		stream.xdr_encode_opaque(tgt_wwpn, 8);
		kbRead.xdr_encode(stream);
		kbWritten.xdr_encode(stream);
		scsi_reads.xdr_encode(stream);
		scsi_writes.xdr_encode(stream);
		stream.xdr_encode_int(readError);
		stream.xdr_encode_int(writeError);
		stream.xdr_encode_int(otherError);
		stream.xdr_encode_int(max_data_buf);
		stream.xdr_encode_int(pending_rq);
		stream.xdr_encode_int(aborted_commands);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		init_wwpn = stream.xdr_decode_opaque(8);
		tgt_wwpn = stream.xdr_decode_opaque(8);
		// A new Int64 is made before each decode, so a decoded record never shares counter objects
		// with ones it held before.
		kbRead = new Int64();
		kbRead.xdr_decode(stream);
		kbWritten = new Int64();
		kbWritten.xdr_decode(stream);
		scsi_reads = new Int64();
		scsi_reads.xdr_decode(stream);
		scsi_writes = new Int64();
		scsi_writes.xdr_decode(stream);
		// The six ints follow the four counters in the same order that xdr_encode writes them.
		readError = stream.xdr_decode_int();
		writeError = stream.xdr_decode_int();
		otherError = stream.xdr_decode_int();
		max_data_buf = stream.xdr_decode_int();
		pending_rq = stream.xdr_decode_int();
		aborted_commands = stream.xdr_decode_int();
	}

	public byte init_wwpn[];
	public byte tgt_wwpn[];
	public Int64 kbRead;
	public Int64 kbWritten;
	public Int64 scsi_reads;
	public Int64 scsi_writes;
	public int readError;
	public int writeError;
	public int otherError;
	public int max_data_buf;
	public int pending_rq;
	public int aborted_commands;
}
