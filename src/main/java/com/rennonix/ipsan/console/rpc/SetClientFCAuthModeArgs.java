package com.rennonix.ipsan.console.rpc;

/** Arguments to set FC client authentication mode and parameter. */
public class SetClientFCAuthModeArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/**session handle (output of login)*/
	public int handle;
	/**client ID*/
	public int cid;
	/**client authentication mode*/
	public int authMode;	
	/**xml data*/
	public byte[] xmldata;
	/** Constructor */
	public SetClientFCAuthModeArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param cid client ID.
	@param authMode client authentication mode.
	@param xmldata xml data.
	*/
	public SetClientFCAuthModeArgs(int handle, int cid, int authMode, byte[] xmldata)
	{
		this.handle = handle;
		this.cid = cid;
		this.authMode = authMode;
		this.xmldata = xmldata;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.cid);
		out.xdr_encode_int(this.authMode);
		out.xdr_encode_opaque(this.xmldata);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.cid = in.xdr_decode_int();
		this.authMode = in.xdr_decode_int();
		this.xmldata = in.xdr_decode_opaque();
	}
}
