package com.rennonix.ipsan.console.rpc;

/** Result of setting fibre channel options. */
public class SetFibreChannelOption2Res implements com.rennonix.rpc.XDRType, java.io.Serializable
{
    /** message code (used for warning/error messages) */
    public int msgCode;
    /** array of list of information of fibre channel client */
    public com.rennonix.ipsan.console.rpc.ClientWWPNPort[] clientPorts;

    /**
     * array of list of information of fibre channel server
     * @see com.rennonix.ipsan.console.rpc.ServerWWPNPort2
     */
    public com.rennonix.ipsan.console.rpc.ServerWWPNPort2[] serverPorts;

    /** Constructor */
    public SetFibreChannelOption2Res()
    {
    }

    /** Constructor with arguments
    @param msgCode message code.
    @param clientPorts list of information of fibre channel client.
    @param serverPorts list of information of fibre channel server.
    */
    public SetFibreChannelOption2Res(int msgCode, ClientWWPNPort[] clientPorts, 
        ServerWWPNPort2[] serverPorts)
    {
        this.msgCode = msgCode;
        this.clientPorts = clientPorts;
        this.serverPorts = serverPorts;
    }

    public void xdr_encode(com.rennonix.rpc.XDRStream out)
    {
        out.xdr_encode_int(this.msgCode);
        out.xdr_encode_int(this.clientPorts.length);
        for (int i = 0; i < this.clientPorts.length; i++)
            this.clientPorts[i].xdr_encode(out);
        out.xdr_encode_int(this.serverPorts.length);
        for (int i = 0; i < this.serverPorts.length; i++)
            this.serverPorts[i].xdr_encode(out);
    }

    public void xdr_decode(com.rennonix.rpc.XDRStream in) throws com.rennonix.rpc.RPCException
    {
        this.msgCode = in.xdr_decode_int();
        this.clientPorts = new com.rennonix.ipsan.console.rpc.ClientWWPNPort[in.xdr_decode_int()];
        for (int i = 0; i < this.clientPorts.length; i++)
        {
            this.clientPorts[i] = new com.rennonix.ipsan.console.rpc.ClientWWPNPort();
            this.clientPorts[i].xdr_decode(in);
        }
        this.serverPorts = new com.rennonix.ipsan.console.rpc.ServerWWPNPort2[in.xdr_decode_int()];
        for (int i = 0; i < this.serverPorts.length; i++)
        {
            this.serverPorts[i] = new com.rennonix.ipsan.console.rpc.ServerWWPNPort2();
            this.serverPorts[i].xdr_decode(in);
        }
    }
}
