/*
 * Groups a protocol type with a Fibre Channel pair and an iSCSI record. It always writes all three
 * in that order, whatever the protocol value, and decodes all three back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSProtocol implements XDRType, java.io.Serializable {
    public VTSProtocolType protocol = new VTSProtocolType();
    public VTSFibreChannel fc = new VTSFibreChannel();
    public VTSiSCSI iscsi = new VTSiSCSI();

    public VTSProtocol() {}

    public VTSProtocol(VTSProtocolType protocol,
                       VTSFibreChannel fc, VTSiSCSI iscsi) {
        this.protocol = protocol;
        this.fc = fc;
        this.iscsi = iscsi;
    }

    public void xdr_encode(XDRStream xdrs) {
        // There is no switch on protocol here, unlike the parameter unions: fc and iscsi are
        // always on the wire, so both must be non-null when encoding.
        protocol.xdr_encode(xdrs);
        fc.xdr_encode(xdrs);
        iscsi.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Each member is decoded into a new object in the same order it was written, so objects
        // passed to the constructor are left untouched.
        protocol = new VTSProtocolType();
        protocol.xdr_decode(xdrs);
        fc = new VTSFibreChannel();
        fc.xdr_decode(xdrs);
        iscsi = new VTSiSCSI();
        iscsi.xdr_decode(xdrs);
    }

}
