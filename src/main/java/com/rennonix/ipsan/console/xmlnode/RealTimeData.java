/*
 * Samples memory and CPU figures for a live chart and passes each value to the base class's
 * fireNewDataEvent. The figures come from a SAN host over RPC, or from this JVM's Runtime when
 * Global.isRemoteXML is false. The constructor picks the mode and, in remote mode, takes the
 * host's RPC client. run then polls once per getUpdateInterval until it is stopped or a call
 * fails, and afterwards hides and disposes the frame it was given. getMaxDataValue gives each
 * series its ceiling: total memory for MEMORY_DATA and 100 for CPU_DATA.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.RealTimeStatisticRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.rpc.RPCException;

import java.io.IOException;

import javax.swing.JFrame;

public class RealTimeData extends RuntimeData {

	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	SANConsoleRPC client = null;
	RealTimeStatisticRes m_rtres = null;

	/**
	 * Starts at -1, meaning not yet known. Local mode fills it in KB at construction; remote mode
	 * fills it on the first successful getTotalMemory call.
	 */
	int m_totalMemory = -1;

	JFrame m_pmFrame = null;

	/**
	 * Stays true until the first remote sample arrives, so that sample is read but never charted.
	 */
	boolean m_bInit = true;
	public static final int MEMORY_DATA = 0;
	public static final int CPU_DATA = 1;

	public RealTimeData(GuiSANBridge guisb, JFrame pm, long oneDataSetInterval) {
		super(oneDataSetInterval);

		this.guisb = guisb;
		m_pmFrame = pm;

		// Local mode needs no host or client, only the Runtime figures.
		if (Global.isRemoteXML == false) {
			initLocal();
			return;
		}
		
		sanHost = guisb.getHost();
		if (sanHost==null) return;
		
		if (sanHost==null) return;
		// If the host is null, client stays null and run returns at once in remote mode.
		client = sanHost.getRPCServer();
	}

	public long getMaxDataValue(int index) {
		if (index==MEMORY_DATA) return getTotalMemory();
		if (index==CPU_DATA) return 100;
		return 0;
	}
	public int getTotalMemory() {
		// Once positive, the total is cached and no further RPC is made. If the handle is 0 or
		// below, or the call throws, the result is whatever is cached, -1 at first.
		if (m_totalMemory > 0) {return m_totalMemory;}

		try{
			if(sanHost.getHandle() > 0)
			{
				RealTimeStatisticRes rtres =
						client.SANConsoleRPCRealTimeStatistic_1(sanHost.getHandle());
				if(rtres != null)
				{
					m_totalMemory = rtres.memoryTotal;
				}
			}
		}catch (Exception e) {
		}

		return m_totalMemory;
	}

	public boolean isValidIndex(int index) {
		return (index==MEMORY_DATA || index==CPU_DATA);
	}

	public void run() {
		if (Global.isRemoteXML == true) {
			if (client == null) return;
		}

		this.setShouldStop( false );
		while(this.shouldStop() == false ) {
			try {
				if (Global.isRemoteXML == true) {
					// Sampling ends as soon as the host handle drops to 0 or below.
					if((sanHost.getHandle() <= 0) || (client == null)) break;
					if (isCollectingData()) {  //if not being collection of data, don't get it still.
						RealTimeStatisticRes rtres =
								client.SANConsoleRPCRealTimeStatistic_1(sanHost.getHandle());
						if(rtres != null)
						{
							// the first sample is skipped
							if(m_bInit == false) {
								fireNewDataEvent(rtres.memoryUsed, MEMORY_DATA);
								fireNewDataEvent(rtres.cpuUsage, CPU_DATA);
							} else {
								m_bInit = false;
							}
						}
					}
				}else {
					processLocal();
				}
				// Waits in one-second steps, so updateFrequency 5 gives 5000 ms and five sleeps;
				// an interval of 0 skips the wait.
				for (long goneSoFar = 0;
						goneSoFar<this.getUpdateInterval();
						goneSoFar+=1000) {
					Thread.sleep(1000);
				}
			} catch( InterruptedException ie ) {
				break;
			}
			catch(RPCException e2) {
				break;
			}
			catch(IOException io_e) {
				break;
			}
			catch (Exception e3) {
				break;
			}
		}
		if (Global.isRemoteXML == true) {
		}
		if (m_pmFrame != null) {
			m_pmFrame.setVisible(false);
			m_pmFrame.dispose();
		}
		this.setShouldStop( false );
	}
	public void cleanup() {
		stopMe();
	}
	private void initLocal() {
		Runtime r = Runtime.getRuntime();
		m_totalMemory = (int)(r.totalMemory()/1024);
	}
	private void processLocal() {
		Runtime r = Runtime.getRuntime();
		// Used memory is the current total minus the current free memory, both in
		// KB.
		long m = (long)(r.totalMemory()/1024) - (int)(r.freeMemory()/1024);
		// The local CPU figure is random: Math.random()*100 lies in [0,100), so taking it modulo
		// 30 gives 0 to just under 30.
		long u = (long)((Math.random()*100.00)%30);

		fireNewDataEvent(m, MEMORY_DATA);
		fireNewDataEvent(u, CPU_DATA);
	}
    public long getUpdateInterval() {
		// updateFrequency is in seconds; the result is in milliseconds.
		return (Global.updateFrequency ) * 1000L;
	}
}
