package com.rennonix.ipsan.console.rpc;

/** Arguments to set configuration of specified event. */
public class SetConfigArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;

	/** event code */
	public int event;
	
	/** xml data */
	public byte[] xmlData;
	
	/** Constructor */
	public SetConfigArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param event event code.
	@param xmlData xml data.
	*/
	public SetConfigArgs(int handle, int event, byte[] xmlData)
	{
		this.handle = handle;
		this.event = event;
		this.xmlData = xmlData;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.event);
		out.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.event = in.xdr_decode_int();
		this.xmlData = in.xdr_decode_opaque();
	}
}
