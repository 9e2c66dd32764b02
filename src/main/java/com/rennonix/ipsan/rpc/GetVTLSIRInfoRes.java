/*
 * Response made of an int msgCode followed by an embedded VTLSIRInfo structure. The nested
 * structure encodes itself right after the code.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVTLSIRInfoRes implements XDRType, Serializable {

    public int msgCode;
    /**
     * The default instance lets an object made with the no-arg constructor encode without a null
     * nested structure.
     */
    public VTLSIRInfo vtlSIRInfo = new VTLSIRInfo();

    public GetVTLSIRInfoRes()
    {
    }
    
    public GetVTLSIRInfoRes( int msgCode,
  VTLSIRInfo vtlSIRInfo ) {
        this.msgCode =  msgCode;
        this.vtlSIRInfo = vtlSIRInfo;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( msgCode );
vtlSIRInfo.xdr_encode( xdrs );

    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
// Decoding always fills a fresh VTLSIRInfo, so any instance passed to the constructor is replaced,
// not overwritten.
vtlSIRInfo = new VTLSIRInfo();
vtlSIRInfo.xdr_decode( xdrs );

    }

}
