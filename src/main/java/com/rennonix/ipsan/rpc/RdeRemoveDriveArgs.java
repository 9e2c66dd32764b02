/*
 * Holds the arguments of a remove-drive request and serialises them as three XDR ints followed by
 * four XDR strings. Decode reads the fields in exactly the same order, so reordering either method
 * without the other shifts every field after the change.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the argument for remove drive operations
 */
public class RdeRemoveDriveArgs implements XDRType, Serializable
{
	/**
	 * Nothing here picks between fc_wwpn and iscsi_target by protocol; both strings are encoded
	 * every time, whatever protocol holds.
	 */
	public int handle;
	public int protocol;
	public int lun;
	public String fc_wwpn;
	public String iscsi_target;
	public String driveSN;
	public String ip;

	public RdeRemoveDriveArgs()
	{
	}

	public RdeRemoveDriveArgs(int handle, int protocol, int lun, String fc_wwpn, String iscsi_target, String driveSN, String ip)
	{
		this.handle = handle;
		this.protocol = protocol;
		this.lun = lun;
		this.fc_wwpn = fc_wwpn;
		this.iscsi_target = iscsi_target;
		this.driveSN = driveSN;
		this.ip = ip;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(protocol);
		stream.xdr_encode_int(lun);
		stream.xdr_encode_string(fc_wwpn);
		stream.xdr_encode_string(iscsi_target);
		stream.xdr_encode_string(driveSN);
		stream.xdr_encode_string(ip);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		handle = stream.xdr_decode_int();
		protocol = stream.xdr_decode_int();
		lun = stream.xdr_decode_int();
		fc_wwpn = stream.xdr_decode_string();
		iscsi_target = stream.xdr_decode_string();
		driveSN = stream.xdr_decode_string();
		ip = stream.xdr_decode_string();
	}
}
