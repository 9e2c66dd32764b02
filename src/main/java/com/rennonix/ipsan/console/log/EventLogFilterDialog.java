/*
 * Shows a modal, fixed-size dialog for editing the filter of a node's event log. A GuiGroup node
 * gets a tabbed pane with a general and a group panel, and any other node gets a single bordered
 * general panel; a button row sits beneath either. OK asks each built panel to validate, has the
 * panels write their choices into a fresh group or server filter, applies that filter to the
 * node's log, then hides the dialog; Cancel only hides it. The panels receive the dialog, which
 * exposes the log's oldest and latest record times.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.log.grouplog.GEventLog;
import com.rennonix.ipsan.console.log.grouplog.GEventLogFilter;
import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogFilter;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class EventLogFilterDialog extends FSJDialog
{
    private JButton btnOK, btnCancel;
    private JTabbedPane tbPanels;
    private EventLogFilterGeneralPanel pnlGeneral;
    /**
     * Stays null for server nodes, which okAction's null check relies on.
     */
    private EventLogFilterGroupPanel pnlGroup;
    /**
     * Selects group or server behaviour everywhere; a node that is not a GuiGroup is cast to
     * GuiSANBridge, so it must be one.
     */
    private GuiNode node = null;

    public EventLogFilterDialog(GuiNode node)
    {
	    this.node = node;
        // Listeners are added after initDialog because the buttons are created there, and pack
        // runs last so it sizes the finished layout.
        initDialog();
        addListeners();
        pack();
        setModal(true);
        setResizable(false);    
    }
    
    private void initDialog()
    {
        setTitle(EventLogStr.EventLogFilter_title_text);
        setLayout(new GridBagLayout());
        
        if (node instanceof GuiGroup)
            initGroupPanels();
        else
            initServerPanels();
        
        JPanel pnlButtons = new JPanel(new GridBagLayout());
        btnOK = new JButton(EventLogStr.btnOk_text);
        btnCancel = new JButton(EventLogStr.btnCancel_text);
        // OK takes all the spare row width and anchors east, pushing both buttons to the right
        // edge.
        pnlButtons.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        pnlButtons.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
        // Row 1, under the content panel placed at row 0.
        add(pnlButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    
    private void initServerPanels()
    {
	    pnlGeneral = new EventLogFilterGeneralPanel(this, node);
	    pnlGeneral.setBorder(BorderFactory.createEtchedBorder());
        add(pnlGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    
    private void initGroupPanels()
    {
	    tbPanels = new JTabbedPane();
	    pnlGeneral = new EventLogFilterGeneralPanel(this, node);
        pnlGroup = new EventLogFilterGroupPanel(this, node);

        tbPanels.addTab(EventLogStr.EventLogTab_General_text, pnlGeneral);
        tbPanels.addTab(EventLogStr.EventLogTab_Group_text, pnlGroup);

        add(tbPanels, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    
    private void addListeners()
    {
        btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okAction();
            }
        });
        
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelAction();
            }
        });
    }

    
    private void okAction()
    {
        // Invalid input returns early, leaving the dialog open so the user can correct it.
        if (pnlGeneral != null && !pnlGeneral.isValidInput())
            return;
        
        if (pnlGroup != null && !pnlGroup.isValidInput())
            return;

        // Set GEventLogFilter or SEventLogFilter options
        if (node instanceof GuiGroup)
        {
            // Both panels write into the same new filter, general options first, then the server
            // choice.
            GEventLogFilter filter = new GEventLogFilter();
            pnlGeneral.setGFilterOptions(filter);
            pnlGroup.setGFilterOptions(filter);
            GEventLog log = ((GuiGroup)node).getGEventLog(null);
            log.applyFilter(filter);
    	}
    	else
    	{
    	    SEventLogFilter filter = new SEventLogFilter();
    	    pnlGeneral.setSFilterOptions(filter);
            SEventLog log = ((GuiSANBridge)node).getSEventLog(null);
    	    log.applyFilter(filter);
    	}
		// Hidden only after the filter has been applied.
		setVisible(false);
    }
    
    private void cancelAction()
    {
        setVisible(false);
    }
    
    /**
     * Reads the same log that okAction filters, chosen by the same GuiGroup test.
     */
    protected long getOldestRecordDateTime()
    {
	    if (node instanceof GuiGroup)
	        return ((GuiGroup)node).getGEventLog(null).getOldestRecordTime();
	    else
	        return ((GuiSANBridge)node).getSEventLog(null).getOldestRecordTime();
    }
    
    protected long getLatestRecordDateTime()
    {
	    if (node instanceof GuiGroup)
	        return ((GuiGroup)node).getGEventLog(null).getLatestRecordTime();
	    else
	        return ((GuiSANBridge)node).getSEventLog(null).getLatestRecordTime();
    }
}
