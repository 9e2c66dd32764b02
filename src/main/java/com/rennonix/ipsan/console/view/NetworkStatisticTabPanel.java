/*
 * Shows a live network statistics graph for a SAN bridge node and refreshes it from a background
 * thread. load adds the processor's panel and starts the thread only when the bridge has a
 * processor and statistics are enabled; otherwise it clears the tab. The thread calls
 * reloadDynamicData at the bridge's interval. tabSwitchOut sets a volatile suspend flag, and
 * tabSwitchIn clears it and wakes the thread through the processor's monitor. cleanup interrupts
 * the thread and removes the panel, and it shuts down the processor only when the current tree
 * node has changed or statistics were turned off.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.NetworkStatisticPanel;
import com.rennonix.ipsan.console.xmlnode.NetworkStatisticsProcessor;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;

import javax.swing.BoxLayout;
import javax.swing.tree.DefaultMutableTreeNode;

public class NetworkStatisticTabPanel extends TabDataViewPanel {

	GuiSANBridge guisb = null;
	SANHost sanHost = null;

	Thread m_thread = null;
	/**
	 * Set on the UI side and read by the polling thread, hence volatile. While it is true the
	 * thread waits on the processor's monitor until tabSwitchIn notifies.
	 */
	volatile boolean threadSuspend = false;

	NetworkStatisticPanel statisticPanel = null;
	NetworkStatisticsProcessor statisticProcessor = null;

	GuiNode guiNode = null;

	public void create() {
		 setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		guiNode = (GuiNode)treeNode;
		
		if (treeNode instanceof GuiSANBridge) {
			guisb = (GuiSANBridge) treeNode;
			statisticProcessor = guisb.getNetworkStatisticsProcessor();
			sanHost = guisb.getHost();
			
			if(statisticProcessor != null && guisb.xsb != null && guisb.xsb.isStatisticEnabled()){
				loadStatisticGraph();
				createThread();
			}else{
				removeAll();
				repaint();			
				statisticPanel = null;
			}
		
		}
	}
	
	private void loadStatisticGraph() {
		// The panel is added only once; later loads reuse it and only refresh its data with
		// reloadDynamicData(true), while the thread passes false.
		if (statisticPanel == null) {
			statisticPanel = statisticProcessor.getStatisticsPanel();
			if (statisticPanel != null) {
				 add(statisticPanel);
			}
		}
		statisticProcessor.reloadDynamicData(true);

		if (statisticPanel != null) {
			statisticPanel.repaint();
		}		
		
	}
	
	
	public void cleanup(){
		super.cleanup();

        Debug.out(2L,"SSRT","Clean up performance statistic thread");
        if (m_thread != null) {
        	m_thread.interrupt();
        	m_thread = null;
        }		

		// The processor comes from the bridge, so it is kept when this node is still current and
		// statistics stay on, and shut down otherwise.
		if (statisticProcessor != null && 
				(Global.currentTreeNode != guiNode || 
						(guisb.xsb!=null && !guisb.xsb.isStatisticEnabled()))){
			
			Debug.out(2L,"NetworkStatisticTabPanel","clean up the network statistic Processor");
			statisticProcessor.cleanup();
		}
		
		statisticProcessor = null;
		if(statisticPanel != null){
			this.remove(statisticPanel);
			statisticPanel = null;
		}
	}
	
    private void createThread() {
        // Keeps at most one polling thread per panel across repeated loads.
        if (m_thread != null)
            return;
		
        
        Debug.out(2L,"SSRT","Create new network performance thread");
        m_thread = new Thread(new Runnable(){
        	public void run() {
	            try {
	            	// Global.threadInitSleepTM is in seconds, hence the multiplication by 1000 for
	            	// the first delay.
	            	Thread.sleep(Global.threadInitSleepTM*1000);
	                while (true) {
	                	// Copies the field to a local so the lock and the wait use one object even
	                	// if cleanup clears the field meanwhile.
	                	NetworkStatisticsProcessor processor = statisticProcessor;
	                	if(processor != null) {
	                		synchronized (processor) {
	                			if(threadSuspend)
	                				processor.wait();
	                		}
	                		
	                		// Checks the field again so no reload starts after cleanup has cleared
	                		// it.
	                		if(statisticProcessor != null) 
	                			processor.reloadDynamicData(false);
	                	}
	                	
	                    // Turns a pending interrupt into InterruptedException so the catch ends
	                    // the thread; an interrupt during sleep or wait ends it the same way.
	                    if (Thread.currentThread().interrupted())
	                        throw new InterruptedException();	                    
	                    
	                    
	                    int interval = getInterval();	                    
	                    Thread.sleep(interval);
	                }
	            } catch (InterruptedException ex) {
	                return;
	            }				
			}
		});
        m_thread.start();
    }

    
    //notify the thread when user click this tab
	public void tabSwitchIn(){
		threadSuspend = false;
		if(statisticProcessor==null)
			return;
		
		synchronized(statisticProcessor){
			statisticProcessor.notifyAll();
		}	
	}

	//suspend the thread when user didn't  click this tab
	public void tabSwitchOut() {
		threadSuspend = true;
	}
	
	
	 private int getInterval(){
	    int interval = 1000;
	    if(guisb != null && guisb.xsb != null){
	    	// The interval is in seconds and converted to milliseconds (5 becomes 5000). Without a
	    	// bridge the default is 1000 ms.
	    	interval = guisb.xsb.getStatisticInterval()*1000;
	    }
		return interval;
	}
	 
}
