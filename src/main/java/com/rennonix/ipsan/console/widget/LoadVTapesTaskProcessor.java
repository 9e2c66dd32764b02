/*
 * Loads the virtual tapes for a list of tape ids in batches, driven by a TaskProcessDialog. start
 * sizes the job and opens the dialog, the dialog calls processTask once per iteration, and each
 * iteration fetches one slice of ids under the parent node and appends the tapes to the shared
 * m_bvts. result returns that accumulated set, which is only complete once the dialog has run.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;

public class LoadVTapesTaskProcessor implements ITaskProcessor { 
    private static final int DEFAULT_TAPE_LOAD_INCREMENT = 2500;
    
    private FSVidsWrap m_vidsWrap = null;
    private GuiNode m_parentNode = null;
    private BVirtualTapes m_bvts = null;
    private int m_loadIncrement = 0;
    private TaskProcessDialog m_dialog = null;

    /**
     * Blocks construction without an id list and node.
     */
    private LoadVTapesTaskProcessor() {
    }
    
    public LoadVTapesTaskProcessor(int[] vids, GuiNode guiNode) {
        this(vids, guiNode, DEFAULT_TAPE_LOAD_INCREMENT);
    }

    public LoadVTapesTaskProcessor(FSVidsWrap vidsWrap, GuiNode guiNode) {
        this(vidsWrap, guiNode, DEFAULT_TAPE_LOAD_INCREMENT);
    }

    public LoadVTapesTaskProcessor(int[] vids, GuiNode guiNode, int tapeLoadIncrement) {
        this(new FSVidsWrap(vids, vids.length), guiNode, tapeLoadIncrement);
    }
    
    public LoadVTapesTaskProcessor(FSVidsWrap vidsWrap, GuiNode guiNode, int tapeLoadIncrement) {
        m_vidsWrap = vidsWrap;
        m_parentNode = guiNode;
        m_loadIncrement = tapeLoadIncrement;
        m_bvts = new BVirtualTapes();
    }

    public void start() {
        // For example, 6000 ids in steps of 2500 give 3 iterations, covering indices 0-2499,
        // 2500-4999 and 5000-5999.
        int iterations = m_vidsWrap.size() / m_loadIncrement + 1;
        
        TaskInfo[] taskInfo = new TaskInfo[1];
        taskInfo[0] = new TaskInfo(0, null, " ", iterations);
        // m_dialog is set here and used by loadTapeInterval, so start must run before any
        // processTask call.
        m_dialog = new TaskProcessDialog(Global.frame, WidgetStr.LoadTapesProcessor_loading_text, this, taskInfo, 500L, false);
        m_dialog.show();
    }
    
    public BVirtualTapes result() {
        return m_bvts;
    }
    
    // implements ITaskProcessor
    public int processTask(TaskInfo taskInfo) {
            // Always reports 0, so every batch counts as a success.
            loadTapeInterval(taskInfo.m_currentIteration);
            return 0;
    }

    // implements ITaskProcessor
    public String getErrorMessage(int error) {
        return "";
    }
    
    private void loadTapeInterval(int iteration) {
        int startIndex = iteration*m_loadIncrement;
        int lastIndex = startIndex + m_loadIncrement - 1;
        
        // Clips the last batch to the end of the list. If the size is an exact multiple of the
        // increment, the final iteration starts past the end, and the null check below skips it
        // whenever vidsFromRange returns null.
        if (lastIndex >= m_vidsWrap.size()) {
            lastIndex = m_vidsWrap.size()-1;
        }
        int[] vids = m_vidsWrap.vidsFromRange(startIndex, lastIndex);
        if (vids == null) {
            return;
        }
        m_dialog.setDialogText(WidgetStr.LoadTapesProcessor_loading_text +
                       "[" + (startIndex+1) + " - " + (lastIndex+1) + "] ...");
        FSVidsWrap wrap = new FSVidsWrap(vids, vids.length);
        BVirtualTapes bvts = BVTapeUtil.getBVTapesUnderNode(m_parentNode, wrap);
        m_bvts.appendVirtualTapes(bvts);
    }
}
