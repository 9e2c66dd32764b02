package com.rennonix.ipsan.console.rpc;

/** Arguments to set failover options. */
public class SetFailoverOptionsArgs implements com.rennonix.rpc.XDRType, java.io.Serializable
{
    /** session handle (output of login) */
    public int handle;
    /** indicate primary or secondary server */
    public int isPrimary;
    /** xml data information */
    public byte[] xmlData;

    /** Constructor */
    public SetFailoverOptionsArgs()
    {
    }

	/** Constructor with arguments
	@param handle session handle (output of login).
	@param isPrimary indicate primary or secondary server.
	@param xmlData xml data information.
	*/
	public SetFailoverOptionsArgs(int handle, int isPrimary, byte[] xmlData)
	{
		this.handle = handle;
		this.isPrimary = isPrimary;
		this.xmlData = xmlData;
	}

    public void xdr_encode(com.rennonix.rpc.XDRStream out)
    {
        out.xdr_encode_int(this.handle);
        out.xdr_encode_int(this.isPrimary);
        out.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
    {
        this.handle = in.xdr_decode_int();
        this.isPrimary = in.xdr_decode_int();
        this.xmlData = in.xdr_decode_opaque();
    }
}
