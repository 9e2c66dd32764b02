package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPLib3Args
 * {
 *     int handle;				// in: RPC client handle
 *     int pLibVID;				// in: Physical library VID to export tapes
 *     int vTapeVID&lt;&gt;;			// in: array of virtual tape VIDs to be exported
 *     TLE_PTape pTape&lt;&gt;;		// in: pTape info for each vTape
 *     int mode;				// in: export mode
 *     int delayDeleteInDays;	// in: delay in days before deleting the vTape
 *     string description&lt;&gt;;	// in: export description
 *     ISKey *exportKey;		// in: export key, may be null
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPLib3Args implements XDRType, Serializable {

    /**
     * This adds a string description and an optional exportKey to the PLib2 layout. The key's
     * presence flag is the last item on the wire.
     */
    public int handle;

    public int pLibVID;

    public int[] vTapeVID;

    public TLEPTape[] pTape;

    public int mode;

    public int delayDeleteInDays;

    public String description;

    public ISKey exportKey;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPLib3Args() {
    }

    public TLEExportVTapeToPLib3Args(int handle,
                                     int pLibVID,
                                     int[] vTapeVID,
                                     TLEPTape[] pTape,
                                     int mode,
                                     int delayDeleteInDays,
                                     String description,
                                     ISKey exportKey) {
        this.handle = handle;
        this.pLibVID = pLibVID;
        this.vTapeVID = vTapeVID;
        this.pTape = pTape;
        this.mode = mode;
        this.delayDeleteInDays = delayDeleteInDays;
        this.description = description;
        this.exportKey = exportKey;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pLibVID);
        // Each array is a count followed by its elements. With XDR's 4-byte ints, three VIDs take
        // 4 + 3 * 4 = 16 bytes.
        xdrs.xdr_encode_int(vTapeVID.length);
        for (int i = 0; i < vTapeVID.length; i++) {
            xdrs.xdr_encode_int(vTapeVID[i]);
        }
        xdrs.xdr_encode_int(pTape.length);
        for (int i = 0; i < pTape.length; i++) {
            pTape[i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_int(delayDeleteInDays);
        xdrs.xdr_encode_string(description);
        // A presence flag is written, then the key. A null exportKey sends only false.
        if (exportKey != null) {
            xdrs.xdr_encode_boolean(true);
            exportKey.xdr_encode(xdrs);
        } else {
            xdrs.xdr_encode_boolean(false);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        pLibVID = xdrs.xdr_decode_int();
        vTapeVID = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < vTapeVID.length; i++) {
            vTapeVID[i] = xdrs.xdr_decode_int();
        }
        // The pTape count is read after all vTapeVID entries and need not equal vTapeVID's length.
        pTape = new TLEPTape[xdrs.xdr_decode_int()];
        for (int i = 0; i < pTape.length; i++) {
            pTape[i] = new TLEPTape();
            pTape[i].xdr_decode(xdrs);
        }
        mode = xdrs.xdr_decode_int();
        delayDeleteInDays = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_string();
        // Cleared so a reused instance drops any earlier key when the flag is false.
        exportKey = null;
        if (xdrs.xdr_decode_boolean()) {
            exportKey = new ISKey();
            exportKey.xdr_decode(xdrs);
        }
    }
}
