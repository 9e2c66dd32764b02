package com.rennonix.ipsan.console.rpc;

/** Arguments to set environment variables. */
public class SetEnvVariablesArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;
	/** environment variables name value pair */
	public com.rennonix.ipsan.console.rpc.EnvVariables[] var;
	
	/** Constructor */
	public SetEnvVariablesArgs()
	{
	}
	
	/** Constructor with arguments
	@param handle session handle (output of login)
	@param var environment variables name value pair.
	*/
	public SetEnvVariablesArgs(int handle, EnvVariables[] var)
	{
		this.handle = handle;
		this.var = var;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.var.length);
		for (int i = 0; i < this.var.length; i++)
			this.var[i].xdr_encode(out);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.var = new com.rennonix.ipsan.console.rpc.EnvVariables[in.xdr_decode_int()];
		for (int i = 0; i < this.var.length; i++)
		{
			this.var[i] = new com.rennonix.ipsan.console.rpc.EnvVariables();
			this.var[i].xdr_decode(in);
		}
	}
}
