package com.rennonix.ipsan.console.rpc;

/** Arguments to set the edition. */
public class SetEditionArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;

	/** flags that indicate operation */
	public int flags;
	
	/** xml data */
	public byte[] xmlData;
	
	/** Constructor */
	public SetEditionArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param flags flags that indicate operation.
	@param xmlData xml data.
	*/
	public SetEditionArgs(int handle, int flags, byte[] xmlData)
	{
		this.handle = handle;
		this.flags = flags;
		this.xmlData = xmlData;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.flags);
		out.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.flags = in.xdr_decode_int();
		this.xmlData = in.xdr_decode_opaque();
	}
}
