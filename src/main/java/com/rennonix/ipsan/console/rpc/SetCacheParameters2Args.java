package com.rennonix.ipsan.console.rpc;

/** Arguments to set cache parameters of device, controller or pool. */
public class SetCacheParameters2Args implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/**session handle (output of login)*/
	public int handle;
	/**virtual id (pool, controller or device)*/
	public int vid;
	/**minimum dirty space before all is committed to disk*/
	public int aggressivePercent;
	/**dirty seconds before committed to disk*/
	public int inactivityBeforeFlush;
	/**potential commands at on time*/
	public int maxFlushCommands;
	/**skip duplicate data on write*/
	public int skipDups;
	/**reserved for future use*/
	public int[] reserved = new int[10];

	/** Constructor */
	public SetCacheParameters2Args()
	{
	}

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param vid virtual id (pool, controller or device).
	@param aggressivePercent minimum dirty space before all is committed to disk.
	@param inactivityBeforeFlush dirty seconds before committed to disk.
	@param maxFlushCommands potential commands at on time.
	@param skipDups skip duplicate data on write.
	@param reserved reserved for future use.
	*/
	public SetCacheParameters2Args(int handle, int vid, int aggressivePercent,
		int inactivityBeforeFlush, int maxFlushCommands, int skipDups,
		int[] reserved)
	{
		this.handle = handle;
		this.vid = vid;
		this.aggressivePercent = aggressivePercent;
		this.inactivityBeforeFlush = inactivityBeforeFlush;
		this.maxFlushCommands = maxFlushCommands;
		this.skipDups = skipDups;
		this.reserved = reserved;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.vid);
		out.xdr_encode_int(this.aggressivePercent);
		out.xdr_encode_int(this.inactivityBeforeFlush);
		out.xdr_encode_int(this.maxFlushCommands);
		out.xdr_encode_int(this.skipDups);
		for (int i = 0; i < 10; i++)
			out.xdr_encode_int(this.reserved[i]);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.vid = in.xdr_decode_int();
		this.aggressivePercent = in.xdr_decode_int();
		this.inactivityBeforeFlush = in.xdr_decode_int();
		this.maxFlushCommands = in.xdr_decode_int();
		this.skipDups = in.xdr_decode_int();
		this.reserved = new int[10];
		for (int i = 0; i < 10; i++)
			this.reserved[i] = in.xdr_decode_int();
	}
}
