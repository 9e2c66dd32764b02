package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_ExportVTapeToPLibArgs
 * {
 *     int handle;				// in: RPC client handle
 *     int pLibVID;				// in: Physical library VID to export tapes
 *     int vTapeVID&lt;&gt;;			// in: array of virtual tape VIDs to be exported
 *     TLE_PTape pTape&lt;&gt;;		// in: pTape info for each vTape
 *     int mode;				// in: export mode
 *     opaque description&lt;&gt;;	// in: export description
 * };
 * </pre>
 *
 */
public class TLEExportVTapeToPLibArgs implements XDRType, Serializable {

    /**
     * This batch layout has no delayDeleteInDays. description follows mode directly.
     */
    public int handle;

    public int pLibVID;

    public int[] vTapeVID;

    public TLEPTape[] pTape;

    public int mode;

    public byte[] description;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEExportVTapeToPLibArgs() {
    }

    public TLEExportVTapeToPLibArgs(int handle,
                                    int pLibVID,
                                    int[] vTapeVID,
                                    TLEPTape[] pTape,
                                    int mode,
                                    byte[] description) {
        this.handle = handle;
        this.pLibVID = pLibVID;
        this.vTapeVID = vTapeVID;
        this.pTape = pTape;
        this.mode = mode;
        this.description = description;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pLibVID);
        // vTapeVID and pTape must be non-null, and so must every pTape entry. A null element fails
        // when its xdr_encode is called.
        xdrs.xdr_encode_int(vTapeVID.length);
        for (int i = 0; i < vTapeVID.length; i++) {
            xdrs.xdr_encode_int(vTapeVID[i]);
        }
        xdrs.xdr_encode_int(pTape.length);
        for (int i = 0; i < pTape.length; i++) {
            pTape[i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_opaque(description);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        pLibVID = xdrs.xdr_decode_int();
        // Allocation is driven by the count. A negative count throws NegativeArraySizeException
        // and decoding stops there.
        vTapeVID = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < vTapeVID.length; i++) {
            vTapeVID[i] = xdrs.xdr_decode_int();
        }
        pTape = new TLEPTape[xdrs.xdr_decode_int()];
        for (int i = 0; i < pTape.length; i++) {
            // Each slot gets a fresh TLEPTape, which xdr_decode fills in place.
            pTape[i] = new TLEPTape();
            pTape[i].xdr_decode(xdrs);
        }
        mode = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_opaque();
    }
}
