package com.rennonix.ipsan.console.rpc;

/** Arguments to set call home configuration. */
public class SetCallHomeConfigArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/**session handle (output of login)*/
	public int handle;
	/**call home configuration*/
	public CallHomeConfig conf;
		
	/** Constructor */
	public SetCallHomeConfigArgs()
	{
		this.conf = new CallHomeConfig();
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param conf call home configuration.
	*/
	public SetCallHomeConfigArgs(int handle, CallHomeConfig conf)
	{
		this.handle = handle;
		this.conf = conf;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		this.conf.xdr_encode(out);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.conf = new CallHomeConfig();
		this.conf.xdr_decode(in);
	}
}
