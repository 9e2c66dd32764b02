package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPDrive2Args
 * {
 *     int handle;			// in: RPC client handle
 *     int vTapeVID;		// in: VID of the virtual tape to be exported
 *     int pDriveVID;		// in: VID of the physical drive to export to
 *     int mode;			// in: export mode
 *     int delayDeleteInDays;	// in: delay in days before deleting the vTape
 *     opaque description&lt;&gt;;	// in: export description
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPDrive2Args implements XDRType, Serializable {

    /**
     * This is the PDrive layout with delayDeleteInDays inserted before description. A decoder for
     * the older layout would read the delay as description's length.
     */
    public int handle;

    public int vTapeVID;

    public int pDriveVID;

    public int mode;

    public int delayDeleteInDays;

    public byte[] description;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPDrive2Args() {
    }

    public TLEExportVTapeToPDrive2Args(int handle,
                                       int vTapeVID,
                                       int pDriveVID,
                                       int mode,
                                       int delayDeleteInDays,
                                       byte[] description) {
        this.handle = handle;
        this.vTapeVID = vTapeVID;
        this.pDriveVID = pDriveVID;
        this.mode = mode;
        this.delayDeleteInDays = delayDeleteInDays;
        this.description = description;
    }

    /**
     * delayDeleteInDays must stay right after mode and before the opaque description.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vTapeVID);
        xdrs.xdr_encode_int(pDriveVID);
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_int(delayDeleteInDays);
        // XDR opaque data carries a length prefix and is padded to a multiple of 4 bytes. For
        // example, 5 bytes take 4 + 8 = 12.
        xdrs.xdr_encode_opaque(description);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vTapeVID = xdrs.xdr_decode_int();
        pDriveVID = xdrs.xdr_decode_int();
        mode = xdrs.xdr_decode_int();
        delayDeleteInDays = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_opaque();
    }
}
