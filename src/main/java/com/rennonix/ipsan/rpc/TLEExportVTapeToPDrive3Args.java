package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPDrive3Args
 * {
 *     int handle;			// in: RPC client handle
 *     int vTapeVID;		// in: VID of the virtual tape to be exported
 *     int pDriveVID;		// in: VID of the physical drive to export to
 *     int mode;			// in: export mode
 *     int delayDeleteInDays;	// in: delay in days before deleting the vTape
 *     string description&lt;&gt;;	// in: export description
 *     ISKey *exportKey;		// in: export key, may be null
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPDrive3Args implements XDRType, Serializable {

    /**
     * This extends the PDrive2 layout. description travels as a string, and an optional exportKey
     * is appended as the last item.
     */
    public int handle;

    public int vTapeVID;

    public int pDriveVID;

    public int mode;

    public int delayDeleteInDays;

    public String description;

    public ISKey exportKey;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPDrive3Args() {
    }

    public TLEExportVTapeToPDrive3Args(int handle,
                                       int vTapeVID,
                                       int pDriveVID,
                                       int mode,
                                       int delayDeleteInDays,
                                       String description,
                                       ISKey exportKey) {
        this.handle = handle;
        this.vTapeVID = vTapeVID;
        this.pDriveVID = pDriveVID;
        this.mode = mode;
        this.delayDeleteInDays = delayDeleteInDays;
        this.description = description;
        this.exportKey = exportKey;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vTapeVID);
        xdrs.xdr_encode_int(pDriveVID);
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_int(delayDeleteInDays);
        xdrs.xdr_encode_string(description);
        // The optional pointer is encoded as a boolean presence flag, then the key only when
        // present. A null key sends just the flag.
        if (exportKey != null) {
            xdrs.xdr_encode_boolean(true);
            exportKey.xdr_encode(xdrs);
        } else {
            xdrs.xdr_encode_boolean(false);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vTapeVID = xdrs.xdr_decode_int();
        pDriveVID = xdrs.xdr_decode_int();
        mode = xdrs.xdr_decode_int();
        delayDeleteInDays = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_string();
        // Reset first so a reused instance does not keep a key from an earlier decode when the
        // flag is false.
        exportKey = null;
        // The flag is read after description, matching xdr_encode. ISKey must consume exactly what
        // its own xdr_encode wrote.
        if (xdrs.xdr_decode_boolean()) {
            exportKey = new ISKey();
            exportKey.xdr_decode(xdrs);
        }
    }
}
