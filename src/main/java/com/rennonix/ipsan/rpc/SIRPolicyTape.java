/*
 * Flat record of ten fields, eight ints and two strings, moved over XDR as a fixed sequence with
 * no count or version tag. Nothing on the wire marks field boundaries apart from the string
 * lengths. The order in xdr_encode and xdr_decode must therefore stay identical and match the
 * peer, or every later field is misread.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRPolicyTape
    implements XDRType, Serializable
{
    public int id;
    public String name;
    public String barcode;
    public int vitStatus;
    /**
     * Sizes like this are 32-bit signed ints, so the largest value that can be sent is 2147483647.
     */
    public int totalDataWritten;
    public int vtlSpaceAllocated;
    /**
     * Times are carried as raw ints, with no conversion in either direction.
     */
    public int lastDeduplicationTime;
    public int deduplicationDataRead;
    public int deduplicationDataStored;
    public int lastReplicationTime;

    public SIRPolicyTape()
    {
    }

    /**
     * Parameters follow the wire order; the two String and eight int parameters are easy to mix
     * up, since a misplaced argument of the same type still compiles.
     */
    public SIRPolicyTape(int arg_id, String arg_name, String arg_barcode, int arg_vitStatus, int arg_totalDataWritten, int arg_vtlSpaceAllocated, int arg_lastDeduplicationTime,
            int arg_deduplicationDataRead, int arg_deduplicationDataStored, int arg_lastReplicationTime)
    {
        id = arg_id;
        name = arg_name;
        barcode = arg_barcode;
        vitStatus = arg_vitStatus;
        totalDataWritten = arg_totalDataWritten;
        vtlSpaceAllocated = arg_vtlSpaceAllocated;
        lastDeduplicationTime = arg_lastDeduplicationTime;
        deduplicationDataRead = arg_deduplicationDataRead;
        deduplicationDataStored = arg_deduplicationDataStored;
        lastReplicationTime = arg_lastReplicationTime;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // Wire order: id, then the name and barcode strings, then seven ints from vitStatus to
        // lastReplicationTime.
        xdrs.xdr_encode_int(id);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(barcode);
        xdrs.xdr_encode_int(vitStatus);
        xdrs.xdr_encode_int(totalDataWritten);
        xdrs.xdr_encode_int(vtlSpaceAllocated);
        xdrs.xdr_encode_int(lastDeduplicationTime);
        xdrs.xdr_encode_int(deduplicationDataRead);
        xdrs.xdr_encode_int(deduplicationDataStored);
        xdrs.xdr_encode_int(lastReplicationTime);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        // If a read throws partway through, the fields before it already hold new values and the
        // ones after it keep their old ones.
        id = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
        barcode = xdrs.xdr_decode_string();
        vitStatus = xdrs.xdr_decode_int();
        totalDataWritten = xdrs.xdr_decode_int();
        vtlSpaceAllocated = xdrs.xdr_decode_int();
        lastDeduplicationTime = xdrs.xdr_decode_int();
        deduplicationDataRead = xdrs.xdr_decode_int();
        deduplicationDataStored = xdrs.xdr_decode_int();
        lastReplicationTime = xdrs.xdr_decode_int();
    }
}
