/*
 * Serializes a name and its cluster GUIDs over XDR as a string followed by a counted array.
 * xdr_encode writes the length before the elements, and xdr_decode reads that count to size a
 * fresh array before filling it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTLSIRInfo implements XDRType, Serializable {
    public String name;
    public SIRClusterGUID[] associatedSIRClusterGUIDs;


    public VTLSIRInfo() {
    }


    public VTLSIRInfo(
            String name,
            SIRClusterGUID[] associatedSIRClusterGUIDs) {

        this.name = name;
        this.associatedSIRClusterGUIDs = associatedSIRClusterGUIDs;

    }


    /**
     * Encode this {@link VTLSIRInfo} to the given
     * {@link XDRStream}.
     * @param _xdrs
     */
    public void xdr_encode(
            XDRStream _xdrs) {
        _xdrs.xdr_encode_string(this.name);
        // The count goes first so the decoder knows how many elements follow; an empty array
        // encodes as a single zero.
        _xdrs.xdr_encode_int(this.associatedSIRClusterGUIDs.length);
        for (int _index_=0;_index_<this.associatedSIRClusterGUIDs.length;_index_++) {
            this.associatedSIRClusterGUIDs[_index_].xdr_encode(_xdrs);
        }

    }


    /**
     * Decode this {@link VTLSIRInfo} from the given
     * {@link XDRStream}.
     * @param _xdrs
     * @throws RPCException
     */
    public void xdr_decode(
            XDRStream _xdrs)
            throws RPCException {
        this.name = _xdrs.xdr_decode_string();
        // A decoded count of zero gives an empty array, and the loop below then does nothing.
        this.associatedSIRClusterGUIDs = new SIRClusterGUID[_xdrs.xdr_decode_int()];
        for (int _index_=0;_index_<this.associatedSIRClusterGUIDs.length;_index_++) {
            // A newly allocated array holds only nulls, so each slot needs an instance before it
            // can decode itself.
            this.associatedSIRClusterGUIDs[_index_] = new SIRClusterGUID();
            this.associatedSIRClusterGUIDs[_index_].xdr_decode(_xdrs);
        }

    }

}
