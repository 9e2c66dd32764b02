package com.rennonix.ipsan.console.rpc;

/** Arguments to set FC port properties. */
public class SetFCPortPropertiesArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
    /** session handle (output of login) */
    public int handle;
    /** port array */
    public com.rennonix.ipsan.console.rpc.WWPNPort[] initiator;
    /** server name String */
    public byte[] serverName;
    /** server ip String */
    public byte[] serverIP;

    /** Constructor */
    public SetFCPortPropertiesArgs()
    {
    }

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param initiator port array.
	@param serverName server name String.
	@param serverIP server IP String.
	*/
	public SetFCPortPropertiesArgs(int handle, WWPNPort[] initiator, byte[] serverName, byte[] serverIP)
	{
		this.handle = handle;
		this.initiator = initiator;
		this.serverName = serverName;
		this.serverIP = serverIP;
	}

    public void xdr_encode(com.rennonix.rpc.XDRStream out)
    {
        out.xdr_encode_int(this.handle);
        out.xdr_encode_int(this.initiator.length);
        for (int i = 0; i < this.initiator.length; i++)
            this.initiator[i].xdr_encode(out);
        out.xdr_encode_opaque(this.serverName);
        out.xdr_encode_opaque(this.serverIP);
    }

    public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
    {
        this.handle = in.xdr_decode_int();
        this.initiator = new com.rennonix.ipsan.console.rpc.WWPNPort[in.xdr_decode_int()];
        for (int i = 0; i < this.initiator.length; i++)
        {
            this.initiator[i] = new com.rennonix.ipsan.console.rpc.WWPNPort();
            this.initiator[i].xdr_decode(in);
        }
        this.serverName = in.xdr_decode_opaque();
        this.serverIP = in.xdr_decode_opaque();
    }
}
