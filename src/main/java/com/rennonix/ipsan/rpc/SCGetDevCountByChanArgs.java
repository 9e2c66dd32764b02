/*
 * Argument record for a device count on one channel, addressed by bridge name, adapter number and
 * channel number under an SC handle. Both methods use one order: scHandle, 128 bridge-name chars,
 * adapterNumber, channelNumber; reordering only one side crosses the adapter and channel values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountByChanArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Name of bridge */
    public char bridgeName[] =new char[128];

    /* Adapter number of channel */
    public int adapterNumber;

    /* Channel number to query */
    public int channelNumber;

    public SCGetDevCountByChanArgs() {

    }

    public SCGetDevCountByChanArgs(
        int scHandle,
        char bridgeName[],
        int adapterNumber,
        int channelNumber
    ) {
        this.scHandle = scHandle;
        // Keeps the caller's array reference, so edits to it before encoding are sent and it must
        // hold at least 128 elements.
        this.bridgeName = bridgeName;
        this.adapterNumber = adapterNumber;
        this.channelNumber = channelNumber;
    }

  	public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // All 128 slots are sent regardless of the name's length: 1 + 128 + 2 = 131 encode calls
        // per message.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(adapterNumber);
        xdrs.xdr_encode_int(channelNumber);
    }

  	public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A fresh array on each decode means an array supplied to the constructor is never
        // overwritten.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        adapterNumber = xdrs.xdr_decode_int();
        channelNumber = xdrs.xdr_decode_int();
  }
}
