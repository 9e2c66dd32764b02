/*
 * Builds the server section of a group event log filter: a titled box with an all-servers radio
 * button and a specific-server radio button paired with a combo of the group's server names. On
 * construction it loads the group log's current filter into these controls, and enableComps keeps
 * the combo enabled only while the specific option is selected. setGFilterOptions later copies the
 * choice back into a filter as option 1 (all) or 2 (specific) plus the combo's selected name, and
 * isValidInput always accepts.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.log.grouplog.GEventLogFilter;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class EventLogFilterGroupPanel extends JPanel
{
    /**
     * Outer padding, in pixels, on the top, left and right of the server box; COMP_INSET is the
     * gap between the specific radio button and the combo.
     */
    private static final int BORDER_INSET = 5;
    private static final int COMP_INSET   = 2;

    /* Server-specific components */
    private JRadioButton rbServerAll, rbServerSpecific;
    private JComboBox cboServerSpecific;
    private JDialog parent;
    /**
     * Must be a GuiGroup, since getServerPanel casts it without a check.
     */
    private GuiNode node;

    public EventLogFilterGroupPanel(JDialog parent, GuiNode node)
    {
        this.parent = parent;
        this.node = node;
        initPanel();
        addListeners();
        if (node instanceof GuiGroup)
            initGValues(((GuiGroup)node).getGEventLog(null).getFilter());
        
        // Runs after initGValues so the combo's enabled state matches the loaded selection.
        enableComps();
    }
    
    
    private void initPanel() 
    {
        setLayout(new GridBagLayout());
        add(getServerPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(BORDER_INSET, BORDER_INSET, 0, BORDER_INSET), 0, 0));
    }
    
    
    private JPanel getServerPanel()
    {
        JPanel pnlServer = new JPanel(new GridBagLayout());
        pnlServer.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), EventLogStr.GEventLogColumn_Server));
        
        rbServerAll = new JRadioButton(EventLogStr.All_text);
        rbServerSpecific = new JRadioButton(EventLogStr.Specific_text);
        ButtonGroup grp = new ButtonGroup();
        grp.add(rbServerAll);
        grp.add(rbServerSpecific);
        
        cboServerSpecific = new JComboBox();
        // Items are the server names from getGroupServerList(true, false), in the order that call
        // returns them.
        for(GuiSANBridge guisb: ((GuiGroup) node).getGroupServerList(true, false))
        	cboServerSpecific.addItem(guisb.xsb.getName());
 
        pnlServer.add(rbServerAll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        JPanel pnlSpecific = new JPanel(new GridBagLayout());
        pnlSpecific.add(rbServerSpecific, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
        pnlSpecific.add(cboServerSpecific, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnlServer.add(pnlSpecific, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        return(pnlServer);
    }
    
    
    private void addListeners()
    {
        rbServerAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                enableComps();
            }
        });
        
        rbServerSpecific.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                enableComps();
            }
        });
    }
    
    
    private void enableComps()
    {
        cboServerSpecific.setEnabled(rbServerSpecific.isSelected());    
    }
    
    
    private void initGValues(GEventLogFilter filter)
    {
        if (filter == null) filter = new GEventLogFilter();
        // 1 = all servers, 2 = a specific server
        if (filter.serverOption == 1)
        {
            rbServerSpecific.setSelected(false);
            rbServerAll.setSelected(true);
        }
        else
        {
            // Any serverOption other than 1 selects the specific option; if serverName is not
            // among the combo items, a non-editable JComboBox keeps its current selection.
            rbServerSpecific.setSelected(true);
            rbServerAll.setSelected(false);
            cboServerSpecific.setSelectedItem(filter.serverName);
        }
    }
    
    
    public void setGFilterOptions(GEventLogFilter filter)
    {
        if (filter == null) filter = new GEventLogFilter();
        // Example: with Specific selected and the second server shown, this gives serverOption 2
        // and that server's name; serverName is copied even when All is selected, and is null if
        // the combo has no items.
        filter.serverOption = rbServerSpecific.isSelected() ? 2 : 1;
        filter.serverName = (String)cboServerSpecific.getSelectedItem();
    }
    
    
    public boolean isValidInput()
    {
        return(true);
    }
}
