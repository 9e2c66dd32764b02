/*
 * Argument record picking a device by index on one channel of one adapter of a named bridge. Both
 * methods follow the order scHandle, 128 bridge-name chars, adapterNumber, channelNumber, index.
 * Three adjacent ints make that order easy to break unnoticed, since a swap on one side still
 * decodes without error.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByChanArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Name of bridge */
    public char bridgeName[] =new char[128];

    /* Adapter number of channel */
    public int adapterNumber;

    /* Channel of device */
    public int channelNumber;

    /* index of device */
    public int index;

    public SCGetDevInfoByChanArgs() {

    }

    public SCGetDevInfoByChanArgs(
        int scHandle,
        char bridgeName[],
        int adapterNumber,
        int channelNumber,
        int index
    ) {
        this.scHandle = scHandle;
        // Keeps the caller's array reference, so it must hold at least 128 elements when encoded
        // and later edits to it are sent.
        this.bridgeName = bridgeName;
        this.adapterNumber = adapterNumber;
        this.channelNumber = channelNumber;
        this.index = index;
    }

  	public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // Every slot goes out: 1 int + 128 chars + 3 ints gives 132 encode calls per message.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(adapterNumber);
        xdrs.xdr_encode_int(channelNumber);
        xdrs.xdr_encode_int(index);
    }

  	public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array per decode leaves an array passed to the constructor untouched.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        adapterNumber = xdrs.xdr_decode_int();
        channelNumber = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }
}
