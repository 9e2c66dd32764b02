package com.rennonix.ipsan.console.rpc;

/** Arguments to set FC client WWPN parameters. */
public class SetClientWWPNsArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/**server handle (output of login)*/
	public int handle;
	/**client ID*/
	public int cid;
	/**heartbeat interval*/
	public int heartbeatInterval;
	/**heartbeat timeout*/
	public int heartbeatTimeOut;
	/**handshake timeout*/
	public int handshakeTimeOut;
	/**SCSI timeout*/
	public int scsiTimeOut;
	/**authentication grace period*/
	public int authenticationGracePeriod;
	/**xml data*/
	public byte[] xmlData;
	/** Constructor */
	public SetClientWWPNsArgs()
	{
	}

	/** Constructor with arguments
	@param handle server handle (output of login).
	@param cid client ID.
	@param heartbeatInterval heartbeat interval.
	@param heartbeatTimeOut heartbeat time out.
	@param handshakeTimeOut handshake time out.
	@param scsiTimeOut SCSI time out.
	@param authenticationGracePeriod authentication grace period.
	@param xmlData xml data.
	*/
	public SetClientWWPNsArgs(int handle, int cid, int heartbeatInterval, int heartbeatTimeOut, 
	    int handshakeTimeOut, int scsiTimeOut, int authenticationGracePeriod, byte[] xmlData)
	{
		this.handle = handle;
		this.cid = cid;
		this.heartbeatInterval = heartbeatInterval;
		this.heartbeatTimeOut = heartbeatTimeOut;
		this.handshakeTimeOut = handshakeTimeOut;
		this.scsiTimeOut = scsiTimeOut;
		this.authenticationGracePeriod = authenticationGracePeriod;
		this.xmlData = xmlData;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.handle);
		out.xdr_encode_int(this.cid);
		out.xdr_encode_int(this.heartbeatInterval);
		out.xdr_encode_int(this.heartbeatTimeOut);
		out.xdr_encode_int(this.handshakeTimeOut);
		out.xdr_encode_int(this.scsiTimeOut);
		out.xdr_encode_int(this.authenticationGracePeriod);
		out.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.handle = in.xdr_decode_int();
		this.cid = in.xdr_decode_int();
		this.heartbeatInterval = in.xdr_decode_int();
		this.heartbeatTimeOut = in.xdr_decode_int();
		this.handshakeTimeOut = in.xdr_decode_int();
		this.scsiTimeOut = in.xdr_decode_int();
		this.authenticationGracePeriod = in.xdr_decode_int();
		this.xmlData = in.xdr_decode_opaque();
	}
}
