/*
 * Carries a message code and three integer readings between Java fields and an XDR stream.
 * xdr_encode and xdr_decode walk the same four fields in the same order, so one side reads back
 * exactly what the other side wrote.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RealTimeStatisticRes implements XDRType, Serializable{

    public int msgCode; 
	public int cpuUsage;
	public int memoryUsed;	
    public int memoryTotal;

    
    public RealTimeStatisticRes() {
    }

    public RealTimeStatisticRes(int msgCode, int cpuUsage ,int memoryUsed ,int memoryTotal) {
        this.msgCode = msgCode;
        this.cpuUsage = cpuUsage;
        // These fields are assigned in a different order from the parameter list, which has no
        // effect here; only the order in xdr_encode and xdr_decode fixes the wire layout (msgCode,
        // cpuUsage, memoryUsed, memoryTotal).
        this.memoryTotal = memoryTotal;
        this.memoryUsed = memoryUsed;        
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(msgCode);
        output.xdr_encode_int(cpuUsage);
        output.xdr_encode_int(memoryUsed);	   
        output.xdr_encode_int(memoryTotal);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        msgCode = input.xdr_decode_int();
        cpuUsage = input.xdr_decode_int();
        memoryUsed = input.xdr_decode_int();	  
        memoryTotal = input.xdr_decode_int();	              
    }
}
