package com.rennonix.ipsan.console.rpc;

/** Arguments to set the bus of a SCSI channel. */ 
public class SetChanArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
    /** session handle */
    public int scHandle;
    /** bridge name, 128 characters */
    public char bridgeName[] = new char[128];
    /** bus of channel */
    public SANvBUS channel;    
    
    /** Constructor */
    public SetChanArgs()
    {
        this.channel = new SANvBUS();
    }
    
	/** Constructor with arguments
	@param scHandle session handle.
	@param bridgeName bridge name.
	@param channel bus of channel.
	*/
	public SetChanArgs(int scHandle, char[] bridgeName, SANvBUS channel)
	{
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.channel = channel;
	}    
    	
	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_int(this.scHandle);
		for (int i = 0; i < 128; i++)
			out.xdr_encode_char(this.bridgeName[i]);
		this.channel.xdr_encode(out);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.scHandle = in.xdr_decode_int();
		this.bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			this.bridgeName[i] = in.xdr_decode_char();
		this.channel = new SANvBUS();
		this.channel.xdr_decode(in);
	}

}
