/*
 * Turns system-information replies into time-stamped CPU or memory samples for one chart series,
 * choosing the quantity by the model's type. updateData walks the reply's records from last to
 * first and derives one value per record from that type. It passes each value to addNewValue with
 * the record's timestamp and finishes with setOutputData. For the memory and swap types it also
 * stores the reported totals in megabytes, which getMaxValue then offers as the chart's upper
 * bound.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.GetSystemInfoRes;
import com.rennonix.ipsan.rpc.SystemInfo;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.Vector;

public class MemNCPUStatsDataModel extends DynamicDataModel
{
    public static final int DEBUG_LEVEL = 10;

	// about the unit of memory
	public static final long KB_SIZE = 1024L;

	/**
	 * These type codes are compared with m_type; the _N codes below share the same int values, so
	 * CPU_USAGE equals CPU_USED_N and MEMORY_USAGE equals CPU_USER_N.
	 */
	public static final int CPU_USAGE = 0;
	public static final int MEMORY_USAGE = 1;

	public static final int CPU_USED_N = 0;
	public static final int CPU_USER_N = 1;
	public static final int CPU_SYSTEM_N = 2;
	public static final int MEM_USED_N = 3;
	public static final int SWAP_USED_N = 4;

	public static final String CPU_USED_S             = XmlNodeStr.Statistic_CPUUsed_text;
	public static final String CPU_USER_S             = XmlNodeStr.Statistic_CPUUser_text;
	public static final String CPU_SYSTEM_S           = XmlNodeStr.Statistic_CPUSystem_text;
	public static final String MEM_USED_S             = XmlNodeStr.Statistic_MemUsed_text;
	public static final String SWAP_USED_S            = XmlNodeStr.Statistic_SwapUsed_text;

	int m_id;
	/**
	 * Totals in megabytes from the most recent memory or swap record; they stay 0 until updateData
	 * has handled such a record.
	 */
	protected long m_mb_main_total = 0;
	protected long m_mb_swap_total = 0;

	public MemNCPUStatsDataModel(int dataType, int id)
	{
		super(dataType);
		m_id = id;
	}

	public String getTextDisplayName()
	{
		return "";
	}

	public String getDataHeading()
	{
		String ret = "";

		switch(m_type)
		{
			case CPU_USAGE:
				ret = CPU_USED_S;
			    break;
			case CPU_USER_N:
				ret = CPU_USER_S;
			    break;
			case CPU_SYSTEM_N:
				ret = CPU_SYSTEM_S;
			    break;
			case MEM_USED_N:
				ret = MEM_USED_S;
			    break;
			case SWAP_USED_N:
				ret = SWAP_USED_S;
			    break;
			default:
				break;
		}

		return ret;
	}

	public String getUnitName()
	{
		String ret = "";

		switch(m_type)
		{
			case CPU_USAGE:
				ret = XmlNodeStr.Statistic_Percentage_Symbol;
			    break;
			case CPU_USER_N:
				ret = XmlNodeStr.Statistic_Percentage_Symbol;
			    break;
			case CPU_SYSTEM_N:
				ret = XmlNodeStr.Statistic_Percentage_Symbol;
			    break;
			case MEM_USED_N:
				ret = XmlNodeStr.Statistic_MBUnit_Symbol;
			    break;
			case SWAP_USED_N:
				ret = XmlNodeStr.Statistic_MBUnit_Symbol;
			    break;
			default:
				break;
		}

		return ret;
	}

	/**
	 * Expects result to be a GetSystemInfoRes; a null xnode returns before anything is read or the
	 * interval changes.
	 */
	public void updateData(XNode xnode, Object result, int interval)
	{
		if(xnode == null)
		{
			return;
		}

		new Vector();
		XSANBridge xsb = (XSANBridge)xnode;
	    GetSystemInfoRes res = (GetSystemInfoRes)result;

	    m_interval = interval;

		for(int i=res.rec.length-1 ; i>=0 ; i--)
		{
		    long sumValue = 0;

		    SystemInfo oneRecord = res.rec[i];
		    long value = 0;

		    // A record with no CPU entries is skipped entirely, even for the memory and swap
		    // types, so it adds no sample.
		    if(oneRecord.cpuinfo.length==0){
		    	continue;
		    }

		    if( m_type == CPU_USAGE ){
		    	Debug.out(DEBUG_LEVEL, "", "record = " + i + "-----");
			    Debug.out(DEBUG_LEVEL, "", "cpu ( " + oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_user + ", " +
			    		                                    oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_sys  + ", " +
			    		                                    oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_idle + ")" );
			    Debug.out(DEBUG_LEVEL, "", "mem ( " + oneRecord.kb_main_used + ", " + oneRecord.kb_swap_used + ")" );
		    }

			switch(m_type)
			{
				case CPU_USAGE:
					// Only the last CPU entry is used; the field is divided by 100 and truncated,
					// so a cpu_idle of 9550 gives 95 and a stored value of 5.
					value = 100L-(long)(((float)oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_idle)/100) ; //take the last one
				    break;
				case CPU_USER_N:
					value = (long)(((float)oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_user)/100);
				    break;
				case CPU_SYSTEM_N:
					 value = (long)(((float)oneRecord.cpuinfo[oneRecord.cpuinfo.length-1].cpu_sys)/100);
				    break;
				case MEM_USED_N:
					// Integer division by 1024 converts KB to MB and drops the remainder:
					// 2,097,152 KB gives 2048 MB.
					value = oneRecord.kb_main_used/KB_SIZE;
					m_mb_main_total = oneRecord.kb_main_total/KB_SIZE;
				    break;
				case SWAP_USED_N:
					value = oneRecord.kb_swap_used/KB_SIZE;
					m_mb_swap_total = oneRecord.kb_swap_total/KB_SIZE;
				    break;
				default:
					break;
			}

			addNewValue(value,oneRecord.timestamp,true);
		}

		// Called once after all records are added, not once per record.
		setOutputData();
	}

	public long getMaxValue()
	{
		long value = 0;

		switch(m_type)
		{
			case MEM_USED_N:
				value = m_mb_main_total;
			    break;
			case SWAP_USED_N:
				value = m_mb_swap_total;
			    break;
	   		default:
	   			break;
		}

	    // Falls back to the superclass bound for the CPU types, and for memory types whose total
	    // is still 0.
	    if(value <= 0)
	    {
	    	value = super.getMaxValue();
	    }

		return value;
	}
}
