package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// struct SANvBUS
// {
// 	int			bridgeID;				/* connected bridge ID */
// 	int			adapterNumber;			/* adapter on bridge */
// 	int			channelNumber;			/* adapter channel on bridge */
// 	int			localAdapterNumber;		/* adapter on SAN client  */
// 	int			localChannelNumber;		/* adapter channel on SAN client */
// };

public class SANvBUS implements XDRType, Serializable {

    /**
     * The first three ints describe the bridge side and the last two the SAN client side; encode
     * and decode must keep this order.
     */
    public int bridgeID; /* connected bridge ID */
    public int adapterNumber; /* adapter on bridge */
    public int channelNumber; /* adapter channel on bridge     */
    public int localAdapterNumber; /* adapter on SAN client  */
    public int localChannelNumber; /* adapter channel on SAN client */

    public SANvBUS() {
    }

    /**
     * No range checks are made; any int, including negative adapter or channel numbers, is encoded
     * as given.
     */
    public SANvBUS(int bridgeID, int adapterNumber, int channelNumber, int localAdapterNumber, int localChannelNumber) {
        this.bridgeID = bridgeID;
        this.adapterNumber = adapterNumber;
        this.channelNumber = channelNumber;
        this.localAdapterNumber = localAdapterNumber;
        this.localChannelNumber = localChannelNumber;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( bridgeID );
        xdr.xdr_encode_int( adapterNumber );
        xdr.xdr_encode_int( channelNumber );
        xdr.xdr_encode_int( localAdapterNumber );
        xdr.xdr_encode_int( localChannelNumber );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        bridgeID = xdr.xdr_decode_int();
        adapterNumber = xdr.xdr_decode_int();
        channelNumber = xdr.xdr_decode_int();
        localAdapterNumber = xdr.xdr_decode_int();
        localChannelNumber = xdr.xdr_decode_int();
    }

}
