package com.rennonix.ipsan.console.rpc;

/** Server WWPN port mapping<p>
Contains server WWPN port mapping.
*/
public class ServerWWPNPort2 implements com.rennonix.rpc.XDRType, java.io.Serializable
{
	/** Server WWPN */
	public byte[] WWPN = new byte[8];

	/** Server adapter number */
	public int adapter_num;

	/** Mapping mode */
	public int mode;
	
	/** Port mapping */
	public com.rennonix.ipsan.console.rpc.PortMapping[] port;

	/** Constructor */
	public ServerWWPNPort2()
	{
	}

	/** Constructor with arguments
	@param WWPN Server WWPN.
	@param adapter_num Server adapter number.
	@param mode Mapping mode.
	@param port Port mapping.
	*/
	public ServerWWPNPort2(byte[] WWPN, int adapter_num, int mode, 
		com.rennonix.ipsan.console.rpc.PortMapping[] port)
	{
		this.WWPN = WWPN;
		this.adapter_num = adapter_num;
		this.mode = mode;
		this.port = port;
	}

	public void xdr_encode(com.rennonix.rpc.XDRStream out)
	{
		out.xdr_encode_opaque(this.WWPN, 8);
		out.xdr_encode_int(this.adapter_num);
		out.xdr_encode_int(this.mode);
		out.xdr_encode_int(this.port.length);
		for (int i = 0; i < this.port.length; i++)
			this.port[i].xdr_encode(out);
	}

	public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
	{
		this.WWPN = in.xdr_decode_opaque(8);
		this.adapter_num = in.xdr_decode_int();
		this.mode = in.xdr_decode_int();
		this.port = new com.rennonix.ipsan.console.rpc.PortMapping[in.xdr_decode_int()];
		for (int i = 0; i < this.port.length; i++)
		{
			this.port[i] = new com.rennonix.ipsan.console.rpc.PortMapping();
			this.port[i].xdr_decode(in);
		}
	}
}
