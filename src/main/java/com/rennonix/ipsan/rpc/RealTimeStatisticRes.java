package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RealTimeStatisticRes implements XDRType, Serializable
{
    /* Message ID */
    public int msgCode;/**< Message 代碼 */
    /* CPU Usage */
    public int cpuUsage;/**< cpu 使用量百分比 */
    /* Physical Memory Value */
    public int  memoryUsed, memoryTotal;/**< 物理記憶體的使用/總量 */

	public RealTimeStatisticRes() 
	{ 
	} 

	public RealTimeStatisticRes(int msgCode,int cpuUsage,int memoryUsed,int memoryTotal
	
	) 
	{ 
		this.msgCode= msgCode;
		this.cpuUsage= cpuUsage;
		this.memoryUsed= memoryUsed;
		this.memoryTotal= memoryTotal;
		
	} 

	/**
	 * Encodes this object to a XDRStream.
	 * @param xdrs - The XDRStream object.
	 */
	public  void xdr_encode(XDRStream xdrs) 
	{ 
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(cpuUsage);
		xdrs.xdr_encode_int(memoryUsed);
		xdrs.xdr_encode_int(memoryTotal);
		
	} 

	/**
	 * Decodes this object from a XDRStream.
	 * @param xdrs - The XDRStream object.
	 * @throws RPCException.
	 */	
	
	public  void xdr_decode(XDRStream xdrs) throws RPCException
	{ 
		msgCode= xdrs.xdr_decode_int();
		cpuUsage= xdrs.xdr_decode_int();
		memoryUsed= xdrs.xdr_decode_int();
		memoryTotal= xdrs.xdr_decode_int();
		
	} 

}
