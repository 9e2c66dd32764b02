/*
 * Shows a SAN bridge's memory and CPU statistics panel and keeps it refreshed from a background
 * thread. load adds the panel and starts the thread only when statistics are enabled and the
 * bridge has a processor; otherwise it clears the tab. The thread reloads processor data at each
 * interval and waits on the processor's monitor while the tab is switched out, and tabSwitchIn
 * wakes it. cleanup interrupts the thread, releases the processor, and removes the panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.MemNCPUStatisticPanel;
import com.rennonix.ipsan.console.xmlnode.MemNCPUStatisticsProcessor;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;

import javax.swing.BoxLayout;
import javax.swing.tree.DefaultMutableTreeNode;

public class MemNCPUStatisticTabPanel extends TabDataViewPanel
{
    GuiSANBridge guisb = null;
    SANHost   sanHost  = null;
    
    Thread      m_thread       = null;
    boolean     threadSuspend  = false;

    MemNCPUStatisticPanel     statisticPanel = null;
    MemNCPUStatisticsProcessor statisticProcessor = null;

    GuiNode     guiNode = null;

    public void create(){
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
    
    /**
     * Nodes that are not SAN bridges leave the earlier bridge, processor and panel fields
     * unchanged.
     */
    public void load(DefaultMutableTreeNode treeNode){
        super.load(treeNode);
        guiNode = (GuiNode)treeNode;
        if (treeNode instanceof GuiSANBridge){
            guisb = (GuiSANBridge)treeNode;
            statisticProcessor = guisb.getMemNCPUStatisticsProcessor();
            sanHost = guisb.getHost();

            if (guisb.xsb != null && guisb.xsb.isStatisticEnabled() && statisticProcessor!=null){
                loadStatisticGraph();
                createThread();
            }
            else{
                // Forgetting the panel makes the next enabled load fetch it from the processor and
                // add it again.
                removeAll();
                repaint();
                
                statisticPanel = null;
            }
        }
    }
    private void loadStatisticGraph(){
        // The panel is fetched and added once; later calls only reload data with true.
        if (statisticPanel == null){
            statisticPanel = statisticProcessor.getStatisticsPanel();
            if (statisticPanel != null){
                add(statisticPanel);
            }
        }
        statisticProcessor.reloadDynamicData(true);
        if (statisticPanel != null){
            statisticPanel.repaint();
        }
    }
    public void cleanup(){
        super.cleanup();
        // cleanup related processors
        Debug.out(2L, "SSRT", "Clean up performance statistic thread");
        // The interrupt ends the loop through InterruptedException. Clearing the field lets
        // createThread start a fresh thread on the next load.
        if (m_thread != null){
            m_thread.interrupt();
            m_thread = null;
        }

        // The processor is cleaned up only when another node is now current or statistics were
        // disabled; staying on the same node keeps it for reuse.
        if (statisticProcessor != null && 
            (Global.currentTreeNode != guiNode || (guisb.xsb!=null && !guisb.xsb.isStatisticEnabled()))){
            Debug.out(2L, "MemNCPUStatisticTabPanel", 
                      "clean up the network statistic Processor");
            statisticProcessor.cleanup();
        }
        statisticProcessor = null;

        if (statisticPanel != null){
            remove(statisticPanel);
            statisticPanel = null;
        }
    }
    
    private void createThread(){
        // At most one refresh thread runs per panel.
        if (m_thread != null){
            return;
        }

        Debug.out(2L, "SSRT", "Create new network performance thread");

        m_thread = new Thread(new Runnable(){
            public void run(){
                try{
                    // The initial delay is given in seconds.
                    Thread.sleep(Global.threadInitSleepTM*1000);
                    while(true){
                        // A local copy is used because cleanup may null the field concurrently, so
                        // the monitor and the reload use the same object.
                        MemNCPUStatisticsProcessor processor = statisticProcessor;
                        if (processor != null){
                            synchronized(processor) {
                                // tabSwitchIn's notifyAll on the same processor ends this wait.
                                if (threadSuspend){
                                    processor.wait();
                                }
                            }
                            // Rechecking the field skips a reload after cleanup has released the
                            // processor.
                            if(statisticProcessor != null){
                                processor.reloadDynamicData(false);
                            }
                        }

                        Thread thread = Thread.currentThread();

                        // Catches an interrupt that arrived outside sleep or wait, for example
                        // during reloadDynamicData; interrupted() also clears the flag.
                        if(thread.interrupted()){
                            throw new InterruptedException();
                        }

                        // Re-read on every pass, so an interval setting of 5 gives 5000 ms.
                        int interval = getInterval();
                        Thread.sleep(interval);
                    }
                }
                catch(InterruptedException ex){
                    // thread stopped by cleanup()
                }
            }        
        });
        
        m_thread.start();
    }
    public void tabSwitchIn(){
        threadSuspend = false;
        // The suspend flag is cleared even when there is no processor to notify.
        if (statisticProcessor == null){
            return;
        }
        synchronized(statisticProcessor){
            statisticProcessor.notifyAll();
        }
    }
    public void tabSwitchOut(){
        threadSuspend = true;
    }

    private int getInterval(){
        // Falls back to one second when no bridge configuration is loaded.
        if (guisb==null || guisb.xsb==null){
            return 1*1000;
        }
        return guisb.xsb.getStatisticInterval()*1000;
    }
}
