/*
 * Shows the performance statistics panel for a virtual device, NAS device, replica disk or logical
 * resources node, and keeps it refreshed from a background thread. load() finds the node's SAN
 * bridge and statistics processor. If the bridge has statistics enabled and a processor exists, it
 * adds the processor's panel and starts one polling thread; otherwise it empties the container.
 * The thread reloads data every bridge-configured interval and parks on the processor's monitor
 * while the tab is switched out, until tabSwitchIn() wakes it. cleanup() interrupts the thread and
 * drops the processor and panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.DeviceStatisticPanel;
import com.rennonix.ipsan.console.xmlnode.DeviceStatisticsProcessor;
import com.rennonix.ipsan.console.xmlnode.GuiLogicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;

import javax.swing.BoxLayout;
import javax.swing.tree.DefaultMutableTreeNode;

public class DeviceStatisticTabPanel extends TabDataViewPanel 
{
    GuiSANBridge guisb = null;
    SANHost sanHost = null;
    
    /**
     * Polling thread; non-null from createThread() until cleanup(), so at most one poller runs per
     * panel.
     */
    Thread m_thread = null;
    /**
     * Written by tabSwitchOut()/tabSwitchIn() and read by the poller inside the processor's
     * monitor; while true the poller waits instead of reloading.
     */
    boolean threadSuspend = false;

    GuiNode guiNode = null;
    
    /**
     * Panel supplied by the processor and added to this container; null means nothing is shown
     * yet, so the next loadStatisticGraph() fetches and adds it again.
     */
    DeviceStatisticPanel   statisticPanel  = null;
    DeviceStatisticsProcessor statisticProcessor = null;
    
    public void create()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
    
    
    public void load(DefaultMutableTreeNode treeNode) 
    {
        super.load(treeNode);
        
        // Assigned before the type checks, so even an unsupported node replaces guiNode while
        // guisb and statisticProcessor keep their earlier values.
        guiNode  = (GuiNode) treeNode;
        
        if (treeNode instanceof GuiVirtualDev)
        {
            GuiVirtualDev guivd = (GuiVirtualDev) treeNode;
            guisb  =  GuiUtil.getGuiSANBridge(guivd);
            statisticProcessor = guivd.getDeviceStatisticsProcessor();
        }
        else if (treeNode instanceof GuiNASDevice)
        {
            GuiNASDevice guind = (GuiNASDevice) treeNode;
            guisb  =  GuiUtil.getGuiSANBridge(guind);
            statisticProcessor = guind.getDeviceStatisticsProcessor();
        }
        else if (treeNode instanceof GuiReplicaDisk)
        {
            GuiReplicaDisk guird = (GuiReplicaDisk) treeNode;
            guisb  =  GuiUtil.getGuiSANBridge(guird);
            statisticProcessor = guird.getDeviceStatisticsProcessor();
        }
        else if (treeNode instanceof GuiLogicalResources)
        {
            GuiLogicalResources guilr = (GuiLogicalResources) treeNode;
            guisb  =  GuiUtil.getGuiSANBridge(guilr);
            statisticProcessor = guilr.getDeviceStatisticsProcessor();
        }
        else // if case something happen or wrong assignment...
        {
            return;
        }
        
        sanHost = guisb.getHost();
        // Both conditions are needed: the graph and poller exist only when the bridge reports
        // statistics enabled and the node supplied a processor.
        if (guisb.xsb.isStatisticEnabled() && statisticProcessor != null) 
        {
            loadStatisticGraph();
            createThread();
        }
        else
        {
            // Clearing every child and nulling the panel makes a later enabled load fetch and add
            // the panel afresh.
            removeAll();
            repaint();
            statisticPanel = null;
        }
	
    }
   
    /**
     * Adds the processor's panel only on the first call, then asks for a full data reload (true
     * here, while the poller passes false) and repaints.
     */
    private void loadStatisticGraph()
    {
        if (statisticPanel == null)
        {
            statisticPanel =  statisticProcessor.getStatisticsPanel();
            if (statisticPanel != null)
            {
                add(statisticPanel);
            }
        }
        
        statisticProcessor.reloadDynamicData(true);
        
        if (statisticPanel != null)
        {
            statisticPanel.repaint();
        }
    }
    
    public void cleanup() 
    {
        super.cleanup();

        Debug.out(2, "SSRT", "Clean up performance statistic thread");
        // interrupt() ends a sleep or wait in the poller with InterruptedException, which exits
        // its loop.
        if (m_thread != null) 
        {
            m_thread.interrupt();
            m_thread = null;
        }
        
        //Only clean up the processor if the guiNode is not the current node or statistics are disabled
        if (statisticProcessor != null 
                && (Global.currentTreeNode != this.guiNode 
                    || !guisb.xsb.isStatisticEnabled()))
        {
            Debug.out(2, "DeviceStatisticTabPanel", "clean up the device statistic Processor");
            statisticProcessor.cleanup();
        }
       
        // Nulled in every case, so the poller's next snapshot is null and it skips reloading, and
        // tabSwitchIn() returns early.
        statisticProcessor = null;
        
        if (statisticPanel != null)
        {
            remove(statisticPanel);
            statisticPanel = null;
        }
    }
    
    private void createThread() 
    {
        if (m_thread != null) 
            return;

        Debug.out(2, "SSRT", "Create new device performance thread");
        m_thread = new Thread(new Runnable() 
        {
            public void run() 
            {
                try 
                {
                    // Initial delay of Global.threadInitSleepTM seconds before the first reload.
                    Thread.sleep(Global.threadInitSleepTM * 1000);
                    while (true)
                    {
                        // Local snapshot because cleanup() can null the field from another thread;
                        // locking and waiting then use one stable object.
                        DeviceStatisticsProcessor processor = statisticProcessor;
                        if (processor != null) 
                        {
                            synchronized (processor) 
                            {
                                // Blocks until tabSwitchIn() calls notifyAll() on the same
                                // processor, or until an interrupt throws and ends the thread.
                                if (threadSuspend) 
                                    processor.wait();
                            }
                            // now safe to update various statistics data
                            if (statisticProcessor != null)
                                processor.reloadDynamicData(false);
                        } // end of if (processor != null)
                        Thread.currentThread();
                        // Checks for an interrupt that arrived while not sleeping, such as during
                        // reloadDynamicData(); interrupted() also clears the flag.
                        if (Thread.interrupted()) 
                            throw new InterruptedException();
                        
                        // Read on each pass, so a changed bridge interval applies from the next
                        // sleep.
                        int interval = getInterval();
                        Thread.sleep(interval);
                    } // end of while (true)
                } // end of try
                catch (InterruptedException ex) {} // Just exit
            } // end of run() method
        }); // end of thread creation
        
        m_thread.start();
    } // end of createThread() method
    
    /**
     * notifyAll() must run while holding the processor's monitor, the same object the poller waits
     * on, or it throws IllegalMonitorStateException.
     */
    public void tabSwitchIn() 
    {
        threadSuspend = false;
        if (statisticProcessor == null) return;
        synchronized (statisticProcessor) 
        {
            statisticProcessor.notifyAll();
        } // end of synchronized statement
    } // end of tabSwitchIn() method
    
    /**
     * The poller is not stopped here; it finishes its current pass and waits at its next suspend
     * check.
     */
    public void tabSwitchOut() 
    {
        threadSuspend = true;
    } // end of tabSwitchOut() method
    
    /**
     * Converts the bridge's interval in seconds to milliseconds, e.g. 5 becomes 5000; with no
     * bridge or xsb it falls back to 1000 ms.
     */
    private int getInterval() 
    {
        if (guisb != null && guisb.xsb != null)
        {
            return guisb.xsb.getStatisticInterval() * 1000;
        }
        return 1000;
    } // end of getInterval() method
}
