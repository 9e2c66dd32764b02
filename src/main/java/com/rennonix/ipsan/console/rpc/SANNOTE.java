/*
 * Carries one note record between console and peer over XDR: two ints, two 128-char names, five
 * ints and a 512-char text. xdr_encode writes the fields in declaration order and xdr_decode reads
 * them back in that same order, so the two methods must change together or every later field lands
 * in the wrong member. The arrays are sized to the lengths both loops walk.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:
//
// struct SANNOTE
// {
//      int bridgeID;
//      int deviceID;
//      char bridgeName[128];
//      char deviceName[128];
//      int event;
//      int dwParam1;
//      int dwParam2;
//      int dwParam3;
//      int dwParam4;
//      char text[512];
// };

public class SANNOTE implements XDRType, Serializable {

    public int bridgeID;
    public int deviceID;
    /**
     * Both name arrays must hold at least 128 elements when encoding, or the loop throws
     * ArrayIndexOutOfBoundsException; any chars past index 127 are never sent.
     */
    public char[] bridgeName = new char[128];
    public char[] deviceName = new char[128];
    public int event;
    public int dwParam1;
    public int dwParam2;
    public int dwParam3;
    public int dwParam4;
    public char[] text = new char[512];

    public SANNOTE() {
    }

    /**
     * Stores the given arrays by reference, so a caller's later changes to them show up in the
     * next encode.
     */
    public SANNOTE(int bridgeID, int deviceID, char[] bridgeName, char[] deviceName, int event, int dwParam1, int dwParam2, int dwParam3, int dwParam4, char[] text) {
        this.bridgeID = bridgeID;
        this.deviceID = deviceID;
        this.bridgeName = bridgeName;
        this.deviceName = deviceName;
        this.event = event;
        this.dwParam1 = dwParam1;
        this.dwParam2 = dwParam2;
        this.dwParam3 = dwParam3;
        this.dwParam4 = dwParam4;
        this.text = text;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( bridgeID );
        xdr.xdr_encode_int( deviceID );
        for (int i=0; i<128; i++)
            xdr.xdr_encode_char( bridgeName[i] );
        for (int i=0; i<128; i++)
            xdr.xdr_encode_char( deviceName[i] );
        xdr.xdr_encode_int( event );
        xdr.xdr_encode_int( dwParam1 );
        xdr.xdr_encode_int( dwParam2 );
        xdr.xdr_encode_int( dwParam3 );
        xdr.xdr_encode_int( dwParam4 );
        for (int i=0; i<512; i++)
            xdr.xdr_encode_char( text[i] );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        bridgeID = xdr.xdr_decode_int();
        deviceID = xdr.xdr_decode_int();
        // A fresh array is allocated before filling, so decoding leaves any array passed to the
        // constructor untouched.
        bridgeName = new char[128];
        for (int i=0; i<128; i++)
            bridgeName[i] = xdr.xdr_decode_char();
        deviceName = new char[128];
        for (int i=0; i<128; i++)
            deviceName[i] = xdr.xdr_decode_char();
        event = xdr.xdr_decode_int();
        dwParam1 = xdr.xdr_decode_int();
        dwParam2 = xdr.xdr_decode_int();
        dwParam3 = xdr.xdr_decode_int();
        dwParam4 = xdr.xdr_decode_int();
        text = new char[512];
        for (int i=0; i<512; i++)
            text[i] = xdr.xdr_decode_char();
    }

}
