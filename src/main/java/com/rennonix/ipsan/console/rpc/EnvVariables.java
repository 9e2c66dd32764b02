/*
 * Record for one named setting, made of six strings followed by three ints; xdr_encode writes them
 * in declaration order and xdr_decode reads them back in that same order, so the two methods and
 * the peer must agree on the sequence.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnvVariables implements XDRType, Serializable
{

	public EnvVariables()
	{
	}

	public EnvVariables(String name, String value, String description, String defaultValue, String kernel_cmd,
			String kernel_file, int type, int isPermanent, int isEnabled)
	{
		this.name = name;
		this.value = value;
		this.description = description;
		this.defaultValue = defaultValue;
		this.kernel_cmd = kernel_cmd;
		this.kernel_file = kernel_file;
		this.type = type;
		this.isPermanent = isPermanent;
		this.isEnabled = isEnabled;
	}

	public void xdr_encode(XDRStream stream)
	{
		// All strings come before the ints; moving any field here without the matching change in
		// xdr_decode shifts every later value.
		stream.xdr_encode_string(name);
		stream.xdr_encode_string(value);
		stream.xdr_encode_string(description);
		stream.xdr_encode_string(defaultValue);
		stream.xdr_encode_string(kernel_cmd);
		stream.xdr_encode_string(kernel_file);
		// type, isPermanent and isEnabled are plain ints on the wire, not booleans, so any int
		// value the peer sends is kept as is.
		stream.xdr_encode_int(type);
		stream.xdr_encode_int(isPermanent);
		stream.xdr_encode_int(isEnabled);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		name = stream.xdr_decode_string();
		value = stream.xdr_decode_string();
		description = stream.xdr_decode_string();
		defaultValue = stream.xdr_decode_string();
		kernel_cmd = stream.xdr_decode_string();
		kernel_file = stream.xdr_decode_string();
		type = stream.xdr_decode_int();
		isPermanent = stream.xdr_decode_int();
		isEnabled = stream.xdr_decode_int();
	}

	public String name;
	public String value;
	public String description;
	public String defaultValue;
	public String kernel_cmd;
	public String kernel_file;
	public int type;
	public int isPermanent;
	public int isEnabled;
}
