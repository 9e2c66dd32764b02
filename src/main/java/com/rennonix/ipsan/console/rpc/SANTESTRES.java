/*
 * Carries a test outcome over XDR as two ints, a result code and a rate in kilobytes per minute,
 * followed by a fixed 512-char message that both methods walk element by element.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// struct SANTESTRES
// {
//      int testResult;
//      int kbPerMin; /* kilobytes per minute */
//      char textMsg[512];
// };

public class SANTESTRES implements XDRType, Serializable {

    public int testResult;
    public int kbPerMin; /* kilobytes per minute */
    public char[] textMsg = new char[512];

    public SANTESTRES() {
    }

    /**
     * textMsg must have at least 512 elements, since xdr_encode reads indexes 0 through 511
     * whatever its length.
     */
    public SANTESTRES(int testResult, int kbPerMin, char[] textMsg) {
        this.testResult = testResult;
        this.kbPerMin = kbPerMin;
        this.textMsg = textMsg;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( testResult );
        xdr.xdr_encode_int( kbPerMin );
        for (int i=0; i<512; i++)
            xdr.xdr_encode_char( textMsg[i] );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        testResult = xdr.xdr_decode_int();
        kbPerMin = xdr.xdr_decode_int();
        textMsg = new char[512];
        for (int i=0; i<512; i++)
            textMsg[i] = xdr.xdr_decode_char();
    }

}
