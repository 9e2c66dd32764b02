/*
 * Bundles SANRPCSTATS, SANRUDPSTATS and SANTESTSTATS behind a size and a flags word for XDR
 * transfer. xdr_encode writes size and flags and then delegates to each nested struct in turn;
 * xdr_decode reads in the same order, building a new nested object for each before delegating to
 * it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// /*
//    SANTRANSTATS
// */
// struct SANTRANSTATS
// {
// 	int			size;			// Total size of structure
// 	int			flags;			// indicates which stats are included
// 	SANRPCSTATS	rpcStats;
// 	SANRUDPSTATS rudpStats;
// 	SANTESTSTATS testStats;
// };

public class SANTRANSTATS implements XDRType, Serializable {

    public int size;
    public int flags;
    public SANRPCSTATS rpcStats = new SANRPCSTATS();
    public SANRUDPSTATS rudpStats = new SANRUDPSTATS();
    public SANTESTSTATS testStats = new SANTESTSTATS();

    public SANTRANSTATS() {
    }

    public SANTRANSTATS(int size, int flags, SANRPCSTATS rpcStats, SANRUDPSTATS rudpStats, SANTESTSTATS testStats) {
        this.size = size;
        this.flags = flags;
        this.rpcStats = rpcStats;
        this.rudpStats = rudpStats;
        this.testStats = testStats;
    }

    /**
     * All three nested structs are always written whatever flags holds, so the reader sees the
     * same layout every time.
     */
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( this.size );
        xdr.xdr_encode_int( this.flags );
        this.rpcStats.xdr_encode( xdr );
        this.rudpStats.xdr_encode( xdr );
        this.testStats.xdr_encode( xdr );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        this.size = xdr.xdr_decode_int();
        this.flags = xdr.xdr_decode_int();
        // Fresh nested objects keep decoding from altering any instance passed to the constructor.
        this.rpcStats = new SANRPCSTATS();
        this.rpcStats.xdr_decode( xdr );
        this.rudpStats = new SANRUDPSTATS();
        this.rudpStats.xdr_decode( xdr );
        this.testStats = new SANTESTSTATS();
        this.testStats.xdr_decode( xdr );
    }

}
