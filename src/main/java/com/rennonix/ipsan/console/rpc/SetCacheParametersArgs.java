package com.rennonix.ipsan.console.rpc;

/** Arguments to set cache parameters of device, controller or pool. */
public class SetCacheParametersArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** session handle (output of login) */
	public int handle;

	/** virtual id (pool, controller or device) */
	public int vid;
	
	/** minimum dirty space before all is committed to disk */
	public int aggressivePercent;

	/** dirty seconds before committed to disk */
	public int inactivityBeforeFlush;

	/** potential commands at on time */
	public int maxFlushCommands;
	
	/** Constructor */
	public SetCacheParametersArgs()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param vid virtual id (pool, controller or device).
	@param aggressivePercent minimum dirty space before all is committed to disk.
	@param inactivityBeforeFlush dirty seconds before committed to disk.
	@param maxFlushCommands potential commands at on time.
	*/
	public SetCacheParametersArgs(int handle, int vid, int aggressivePercent,
		int inactivityBeforeFlush, int maxFlushCommands)
	{
		this.handle = handle;
		this.vid = vid;
		this.aggressivePercent = aggressivePercent;
		this.inactivityBeforeFlush = inactivityBeforeFlush;
		this.maxFlushCommands = maxFlushCommands;		
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.vid);
		out.xdr_encode_int(this.aggressivePercent);
		out.xdr_encode_int(this.inactivityBeforeFlush);
		out.xdr_encode_int(this.maxFlushCommands);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.vid = in.xdr_decode_int();
		this.aggressivePercent = in.xdr_decode_int();
		this.inactivityBeforeFlush = in.xdr_decode_int();
		this.maxFlushCommands = in.xdr_decode_int();
	}
}
