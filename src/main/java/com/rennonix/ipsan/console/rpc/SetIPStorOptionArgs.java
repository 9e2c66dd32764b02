package com.rennonix.ipsan.console.rpc;

/** Arguments to set server options. */
public class SetIPStorOptionArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;
	/** option name */
	public byte[] option;
	/** option state */
	public byte[] state;

	/** Constructor */
	public SetIPStorOptionArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param option option name.
	@param state option state.
	*/
	public SetIPStorOptionArgs(int handle, byte[] option, byte[] state)
	{
		this.handle = handle;
		this.option = option;
		this.state = state;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_opaque(this.option);
		out.xdr_encode_opaque(this.state);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.option = in.xdr_decode_opaque();
		this.state = in.xdr_decode_opaque();
	}
}
