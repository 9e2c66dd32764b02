/*
 * Carries a message code and a list of NASOuEntry records as one XDR record: the code, then an
 * entry count, then each entry in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NASBrowseOuRes implements XDRType, Serializable {

    public int msgCode;
    public NASOuEntry[] ous; /* array of NASOuEntry */

    public NASBrowseOuRes() {}

    public NASBrowseOuRes(int msgCode, NASOuEntry[] ous) {
        this.msgCode = msgCode;
        this.ous = ous;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(msgCode);
        // The decoder relies on this count to know how many entries follow; with two entries the
        // stream holds msgCode, 2, then both entries back to back.
        xdrs.xdr_encode_int(ous.length);
        for (int i = 0; i < ous.length; i++) {
            ous[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {

        msgCode = xdrs.xdr_decode_int();
        int count = xdrs.xdr_decode_int();
        List<NASOuEntry> entries = new ArrayList<NASOuEntry>();
        // A count of zero or less never enters the loop and yields an empty array, not null.
        for (int i = 0; i < count; i++) {
            NASOuEntry entry = new NASOuEntry();
            entry.xdr_decode(xdrs);
            entries.add(entry);
        }
        ous = entries.toArray(new NASOuEntry[entries.size()]);
    }
}
