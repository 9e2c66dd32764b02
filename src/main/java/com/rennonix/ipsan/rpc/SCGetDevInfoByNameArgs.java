/*
 * Argument record naming both a bridge and a device, each as a fixed 128-char block after
 * scHandle. The bridge name always comes before the device name on the wire, and xdr_decode reads
 * them in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByNameArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Name of the bridge */
    public char bridgeName[] =new char[128];

    /* Name of the device */
    public char deviceName[] =new char[128];

    public SCGetDevInfoByNameArgs() {

    }

    public SCGetDevInfoByNameArgs(
        int scHandle,
        char bridgeName[],
        char deviceName[]
    ) {
        this.scHandle = scHandle;
        // Both arrays are stored as given, not copied, and each must hold at least 128 elements by
        // encode time.
        this.bridgeName = bridgeName;
        this.deviceName = deviceName;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // The two loops send 1 int + 128 + 128 chars, which is 257 encode calls. If the device
        // array is short, the exception comes only after the full bridge name is written.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(deviceName[i]);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        // Each name gets its own new array, so decoded text never lands in arrays a caller
        // supplied.
        deviceName = new char[128];
        for( int i=0; i<128; i++ ) {
        	deviceName[i] = xdrs.xdr_decode_char();
        }
  }

}
