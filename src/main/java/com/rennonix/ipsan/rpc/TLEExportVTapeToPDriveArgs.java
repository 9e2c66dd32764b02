package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPDriveArgs
 * {
 *     int handle;			// in: RPC client handle
 *     int vTapeVID;		// in: VID of the virtual tape to be exported
 *     int pDriveVID;		// in: VID of the physical drive to export to
 *     int mode;			// in: export mode
 *     opaque description&lt;&gt;;	// in: export description
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPDriveArgs implements XDRType, Serializable {

    /**
     * This export layout has description directly after mode. The 2 and 3 variants insert fields
     * there, so the layouts are not interchangeable.
     */
    public int handle;

    public int vTapeVID;

    public int pDriveVID;

    public int mode;

    public byte[] description;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPDriveArgs() {
    }

    public TLEExportVTapeToPDriveArgs(int handle,
                                      int vTapeVID,
                                      int pDriveVID,
                                      int mode,
                                      byte[] description) {
        this.handle = handle;
        this.vTapeVID = vTapeVID;
        this.pDriveVID = pDriveVID;
        this.mode = mode;
        this.description = description;
    }

    /**
     * Order is handle, vTapeVID, pDriveVID, mode, then opaque description.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vTapeVID);
        xdrs.xdr_encode_int(pDriveVID);
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_opaque(description);
    }

    /**
     * This mirrors xdr_encode. Any field added here must be added there at the same position.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vTapeVID = xdrs.xdr_decode_int();
        pDriveVID = xdrs.xdr_decode_int();
        mode = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_opaque();
    }
}
