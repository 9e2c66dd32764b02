package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPLib2Args
 * {
 *     int handle;				// in: RPC client handle
 *     int pLibVID;				// in: Physical library VID to export tapes
 *     int vTapeVID&lt;&gt;;			// in: array of virtual tape VIDs to be exported
 *     TLE_PTape pTape&lt;&gt;;		// in: pTape info for each vTape
 *     int mode;				// in: export mode
 *     int delayDeleteInDays;	// in: delay in days before deleting the vTape
 *     opaque description&lt;&gt;;	// in: export description
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPLib2Args implements XDRType, Serializable {

    /**
     * pTape carries per-tape info for vTapeVID. Each array has its own count on the wire.
     */
    public int handle;

    public int pLibVID;

    public int[] vTapeVID;

    public TLEPTape[] pTape;

    public int mode;

    public int delayDeleteInDays;

    public byte[] description;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPLib2Args() {
    }

    public TLEExportVTapeToPLib2Args(int handle,
                                     int pLibVID,
                                     int[] vTapeVID,
                                     TLEPTape[] pTape,
                                     int mode,
                                     int delayDeleteInDays,
                                     byte[] description) {
        this.handle = handle;
        this.pLibVID = pLibVID;
        this.vTapeVID = vTapeVID;
        this.pTape = pTape;
        this.mode = mode;
        this.delayDeleteInDays = delayDeleteInDays;
        this.description = description;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pLibVID);
        // Both arrays must be non-null. Each length is written as is, so the two may differ. For
        // example, vTapeVID {7, 9} sends 2, 7, 9.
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
        xdrs.xdr_encode_opaque(description);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        pLibVID = xdrs.xdr_decode_int();
        // A negative count makes this allocation throw NegativeArraySizeException.
        vTapeVID = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < vTapeVID.length; i++) {
            vTapeVID[i] = xdrs.xdr_decode_int();
        }
        // This second count is read only after all vTapeVID entries, independently of the first.
        pTape = new TLEPTape[xdrs.xdr_decode_int()];
        for (int i = 0; i < pTape.length; i++) {
            pTape[i] = new TLEPTape();
            pTape[i].xdr_decode(xdrs);
        }
        // These scalars follow both arrays, so their offsets depend on both array sizes.
        mode = xdrs.xdr_decode_int();
        delayDeleteInDays = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_opaque();
    }
}
