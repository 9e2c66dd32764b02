package com.rennonix.ipsan.console.rpc;

/** Arguments to set call home option state. */
public class SetCallHomeOptionArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/**session handle (output of login)*/
	public int handle;

	/**call home enable or disable*/
	public int isOn;
	
	/**xml data*/
	public byte[] xmlData;
	
	/** Constructor */
	public SetCallHomeOptionArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param isOn call home enable or disable.
	@param xmlData xml data.
	*/
	public SetCallHomeOptionArgs(int handle, int isOn, byte[] xmlData)
	{
		this.handle = handle;
		this.isOn = isOn;
		this.xmlData = xmlData;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.isOn);
		out.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.isOn = in.xdr_decode_int();
		this.xmlData = in.xdr_decode_opaque();
	}
}
