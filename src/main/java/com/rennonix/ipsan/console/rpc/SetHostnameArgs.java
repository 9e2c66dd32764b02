package com.rennonix.ipsan.console.rpc;

/** Arguments to set server hostname. */
public class SetHostnameArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;
	/** host name */
	public byte[] hostname;
	
	/** Constructor */
	public SetHostnameArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param hostname host name.
	*/
	public SetHostnameArgs(int handle, byte[] hostname)
	{
		this.handle = handle;
		this.hostname = hostname;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_opaque(this.hostname);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.hostname = in.xdr_decode_opaque();
	}
}
