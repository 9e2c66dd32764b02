/*
 * Shows the Fibre Channel statistics panel for a physical adapter node and refreshes it from a
 * background thread. load() accepts only GuiPhysicalAdapter nodes, takes their SAN bridge and FC
 * statistics processor, and when statistics are enabled on the bridge and a processor exists, adds
 * the panel and starts one polling thread. The thread reloads data every bridge-configured
 * interval, waits on the processor's monitor while tabSwitchOut() has set the suspend flag, and
 * resumes on tabSwitchIn(). cleanup() interrupts the thread and releases the processor and panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.FCStatisticPanel;
import com.rennonix.ipsan.console.xmlnode.FCStatisticsProcessor;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;

import javax.swing.BoxLayout;
import javax.swing.tree.DefaultMutableTreeNode;

public class FCStatisticTabPanel extends TabDataViewPanel 
{
    GuiSANBridge guisb = null;
    SANHost sanHost = null;
    
    /**
     * Polling thread; createThread() starts one only while this is null, and cleanup() clears it.
     */
    Thread m_thread = null;
    /**
     * Suspend flag set on tab switch-out and cleared on switch-in, read by the poller under the
     * processor's lock.
     */
    boolean threadSuspend = false;

    GuiNode guiNode = null;
    
    FCStatisticPanel   statisticPanel  = null;
    FCStatisticsProcessor statisticProcessor = null;
    
    public void create()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
    
    
    public void load(DefaultMutableTreeNode treeNode) 
    {
        super.load(treeNode);
        
        // Set before the type check, so a non-adapter node still becomes guiNode while the other
        // fields stay as before.
        guiNode  = (GuiNode) treeNode;
        
        if (treeNode instanceof GuiPhysicalAdapter)
        {
            GuiPhysicalAdapter guiad = (GuiPhysicalAdapter) treeNode;
            guisb  =  GuiUtil.getGuiSANBridge(guiad);
            statisticProcessor = guiad.getFCStatisticsProcessor();
        }
        else // if case something happen or wrong assignment...
        {
            return;
        }
        
        sanHost = guisb.getHost();
        // The panel and poller appear only when the bridge has statistics enabled and the adapter
        // supplied a processor.
        if (guisb.xsb.isStatisticEnabled() && statisticProcessor != null) 
        {
            loadStatisticGraph();
            createThread();
        }
        else
        {
            // Emptying the container and nulling the panel forces a fresh fetch on the next
            // enabled load.
            removeAll();
            repaint();
            statisticPanel = null;
        }
	
    }
   
    /**
     * Fetches and adds the panel only once, then performs the initial reload with true and
     * repaints.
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
        // Interrupting breaks the poller out of its sleep or wait so it exits.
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
            Debug.out(2, "FCStatisticTabPanel", "clean up the device statistic Processor");
            statisticProcessor.cleanup();
        }
       
        // Cleared in every case; the poller compares against this field and stops reloading.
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
                    // Initial delay, in seconds, before the first reload.
                    Thread.sleep(Global.threadInitSleepTM * 1000);
                    while (true)
                    {
                        // Snapshot of the shared field so the lock and wait use one object even if
                        // cleanup() nulls the field.
                        FCStatisticsProcessor processor = statisticProcessor;
                        if (processor != null) 
                        {
                            synchronized (processor) 
                            {
                                // Parks until tabSwitchIn() notifies on this processor or an
                                // interrupt ends the thread.
                                if (threadSuspend) 
                                    processor.wait();
                            }
                            // now safe to update various statistics data
                            if (statisticProcessor == processor)
                                processor.reloadDynamicData(false);
                        } // end of if (statisticProcessor != null)
                        Thread.currentThread();
                        // Catches an interrupt delivered outside sleep, for instance during a
                        // reload, and clears the flag.
                        if (Thread.interrupted()) 
                            throw new InterruptedException();
                        
                        // Interval is re-read every pass from the bridge.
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
     * Clears the flag, then wakes the poller through the processor's monitor, which notifyAll()
     * requires holding.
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
    
    public void tabSwitchOut() 
    {
        threadSuspend = true;
    } // end of tabSwitchOut() method
    
    /**
     * Seconds from the bridge become milliseconds, e.g. 10 gives 10000; without a bridge the poll
     * runs every 1000 ms.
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
