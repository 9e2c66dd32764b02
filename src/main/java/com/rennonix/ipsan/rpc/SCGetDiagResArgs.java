/*
 * Argument record selecting one test result for a device on a named bridge. The wire order is
 * scHandle, 128 bridge-name chars, deviceID, resultSet, testNumber, used alike by both methods.
 * The three trailing ints can be swapped on one side without any error, crossing their values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDiagResArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Name of the bridge */
    public char bridgeName[] =new char[128];

    /* Device ID */
    public int deviceID;

    /* Result set to query in the struct */
    public int resultSet;

    /* Test number to return in the set */
    public int testNumber;

    public SCGetDiagResArgs() {

    }

    public SCGetDiagResArgs(
        int scHandle,
        char bridgeName[],
        int deviceID,
        int resultSet,
        int testNumber
    ) {
        this.scHandle = scHandle;
        // Stores the caller's array reference, so it needs at least 128 elements when xdr_encode
        // runs.
        this.bridgeName = bridgeName;
        this.deviceID = deviceID;
        this.resultSet = resultSet;
        this.testNumber = testNumber;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // All 128 slots are sent: 1 int + 128 chars + 3 ints gives 132 encode calls. A null or
        // shorter array throws after scHandle is already written.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(deviceID);
        xdrs.xdr_encode_int(resultSet);
        xdrs.xdr_encode_int(testNumber);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array per decode leaves any array passed to the constructor untouched.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        deviceID = xdrs.xdr_decode_int();
        resultSet = xdrs.xdr_decode_int();
        testNumber = xdrs.xdr_decode_int();
    }

}
