/*
 * Wizard page that lists tape locations in a ResourceInfoTree and records the chosen one in the
 * shared MNtapeMoveDataSource. The constructor stacks the subtitle, a description area, the tree's
 * rows and a click-next label in one grid. The tree is built from the data source's tape-location
 * info only on the first refreshData, so the selection survives later visits. goNext names
 * MNtapemoveSetupPanel only if setSelectedTapeLocation accepts the selection.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.widget.FSSelectorTreeEvent;
import com.rennonix.ipsan.console.widget.FSSelectorTreeListener;
import com.rennonix.ipsan.console.widget.InfoTree;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class MNtapemoveSelTapeLocationPanel extends ActionPanel
{
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	ResourceInfoTree m_resourceInfoTree = null;

    JLabel lblClickNext = new JLabel();
	/**
	 * Guards the one-time tree build in refreshData.
	 */
	boolean isInit = false;
    
    MNtapeMoveDataSource m_dataSource = null;

	public MNtapemoveSelTapeLocationPanel()
	{
		super();
		this.setPanelDefault();

		int row = 0;
       	lblSubTitle.setText(MNtapeMoveWizardStr.lblSubTitleSelTapeLocation_text);
       	this.add(lblSubTitle,
    			new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
    					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    					new Insets(8, 30, 0, 0), 0, 4));
       	lblSubTitle.setFont(this.getInstructionFont());

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
				this.getInfoFont(), this.getInfoColor());
		this.add(txtAreaResourceInfo, 
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 55, 2, 30), 0, 0));

		m_resourceInfoTree = new ResourceInfoTree(this, false);

		// The current row goes in, and the returned row is used for the click-next label, which
		// keeps that label below the tree's rows.
		row = m_resourceInfoTree.addResourceInfo(row,
				this.getInstructionFont(), 
				this.getInstructionColor(), 
				this.m_accPkg.getSecondaryViewTableColor(), null,	 
				null, null, 
				0);

		m_resourceInfoTree.setCellSelectionBackground(m_accPkg.getTreeSelectionBackgroundColor());
		m_resourceInfoTree.setCellSelectionForeground(m_accPkg.getTreeSelectionForegroundColor());
		// Selector-state events are forwarded to the tree's validateSelectionState.
		m_resourceInfoTree.addSelectorStateListener(new TapeLocationSelectorTreeListener());

       	lblClickNext.setText(WizardBaseStr.lblClickNext_text);
       	this.add(lblClickNext,
    			new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
    					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    					new Insets(2, 30, 4, 0), 0, 0));
       	lblClickNext.setForeground(getInstructionColor());
       	lblClickNext.setFont(getInstructionFont());		
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return MNtapeMoveWizardStr.lblHeadingSelTapeLocation_text;
	}

	public String getSubHeading()
	{
		return MNtapeMoveWizardStr.lblSubHeadingSelTapeLocation_text;
	}

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		// m_controller is read after super.init; the cast needs an MNtapeMoveDataSource.
		m_dataSource = (MNtapeMoveDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		// Only the first visit sets the icon, builds the tree and selects row index 1, the second
		// visible row; later visits keep the user's selection.
		if(false == isInit)
		{
			lblSubTitle.setIcon(m_dataSource.getResourceIcon());

			m_resourceInfoTree.createResourceInfoTree(m_dataSource.getTapeLocationInfo());
			m_resourceInfoTree.setSelectionRow(1);

			isInit = true;
		}

		// Reread on every visit; a blank or whitespace-only description such as "  " hides the
		// area.
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
	}

	public String getName()
	{
		return "MNtapemoveSelTapeLocationPanel";
	}

	public String goBack()
    {
    	// With the force-owner-back flag set, Back skips the IP page and names the virtual device
    	// page.
    	if(m_dataSource.isForceOwnerBack()==true)
    		return "MNtapemoveSelVirtualDevPanel";
    	
    	return "MNtapemoveGetTargetServerIPPanel";
    }

	public String goNext()
	{
		// The selection is null when no node is selected and is passed on as is; a false result
		// returns null instead of a panel name.
		if( !m_dataSource.setSelectedTapeLocation(getSelectedTapeLocation(), 0, m_controller.getWizardDialog()) )
			return null;
		return "MNtapemoveSetupPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	} 
	
	class TapeLocationSelectorTreeListener implements FSSelectorTreeListener , TreeSelectionListener
	{
		public void selectorStateChanged(FSSelectorTreeEvent e)
		{
			MNtapemoveSelTapeLocationPanel.this.m_resourceInfoTree.validateSelectionState(e);
		}

		public void valueChanged(TreeSelectionEvent e)
		{
			TreePath m_newPath = null;
			m_newPath = e.getNewLeadSelectionPath();
			// A null lead path, as when the selection is cleared, ends handling early.
			if(m_newPath==null) return;

			InfoTree.ResourceNode resNode = (InfoTree.ResourceNode)m_newPath.getLastPathComponent();
			Object resData = null;
			if(resNode!=null)
				resData = resNode.getResourceData();
		}
	}
	
	/**
	 * Returns null for a null path; otherwise the last path component must be an
	 * InfoTree.ResourceNode, or the cast throws ClassCastException.
	 */
	InfoTree.ResourceNode getTreeNodeByTreePath(TreePath tp)
    {	        
        if (tp != null) 
        {
	        InfoTree.ResourceNode tNode = (InfoTree.ResourceNode)tp.getLastPathComponent(); 
	        return tNode;
        }
        else
        {
        	return null;
        }
    }
	
	/**
	 * Gives null when nothing is selected.
	 */
	private Object getSelectedTapeLocation()
	{
		InfoTree.ResourceNode resNode = getTreeNodeByTreePath(m_resourceInfoTree.getSelectionPath());
		Object resData = null;
		if(resNode!=null)
			resData = resNode.getResourceData();
		return resData;		
	}

}
