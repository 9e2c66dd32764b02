/*
 * Holds IP trunk settings: msgCode, autoConfig and loadBalancing as ints, defaultGateway as opaque
 * bytes, then a counted list of IPTrunkGroupData. xdr_decode reads the fields in exactly the
 * sequence that xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetIPTrunkConfigRes implements XDRType, Serializable
{
    public int msgCode;

    public int autoConfig;

    public int loadBalancing;

    public byte[] defaultGateway;

    public IPTrunkGroupData[] groupData;

    public GetIPTrunkConfigRes()
    {
    }

    public GetIPTrunkConfigRes(int msgCode, int autoConfig, int loadBalancing,
            byte[] defaultGateway, IPTrunkGroupData[] groupData)
    {
        this.msgCode = msgCode;
        this.autoConfig = autoConfig;
        this.loadBalancing = loadBalancing;
        this.defaultGateway = defaultGateway;
        this.groupData = groupData;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(autoConfig);
        xdrs.xdr_encode_int(loadBalancing);
        // The gateway bytes are written as XDR opaque data and the group count follows them, so
        // the decoder must read the opaque block before the count.
        xdrs.xdr_encode_opaque(defaultGateway);
        xdrs.xdr_encode_int(groupData.length);
        for (int i = 0; i < groupData.length; i++)
            groupData[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        autoConfig = xdrs.xdr_decode_int();
        loadBalancing = xdrs.xdr_decode_int();
        defaultGateway = xdrs.xdr_decode_opaque();
        // With a count of 3, three IPTrunkGroupData entries are decoded after the gateway bytes; a
        // count of 0 or less gives an empty groupData array.
        int count = xdrs.xdr_decode_int();
        ArrayList<IPTrunkGroupData> list = new ArrayList<IPTrunkGroupData>();
        for (int i = 0; i < count; i++)
        {
            IPTrunkGroupData item = new IPTrunkGroupData();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        groupData = list.toArray(new IPTrunkGroupData[list.size()]);
    }
}
