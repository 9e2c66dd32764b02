/*
 * Wizard that adds resources to a snapshot group. It starts either from one resource (a virtual
 * device, or a connection or Fibre Channel device that resolves to one) or from the group itself.
 * Each start path runs checks that, on failure, show an error dialog and return without showing
 * the wizard. Otherwise it loads a JoinSnapshotGroupDataSource, registers the panels for that path
 * and shows the wizard. Afterwards the completion flag is set only if the data source reports the
 * group updated, and actionAllowed revalidates server configuration against the bridge recorded
 * during start-up.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.snapshotgroup.JoinSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.snapshotgroup.JoinSnapshotGroupPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.JoinSnapshotGroupWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelGroupResourcesPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelResourceTypePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelSnapshotGroupPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.StopGroupActivityForJoinPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SyncGroupResourceModePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.ViewGroupResourcesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 *  Wizard for joining the group of snapshot resources.
 */
public class JoinSnapshotGroupWizard extends WizardController
{

    /**
     * Fixed screen position used for the wizard by every constructor.
     */
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif";
    /**
     * Created by whichever start method runs; it stays null if a check fails before loading.
     */
    JoinSnapshotGroupDataSource m_DataSource = null;
    /**
     * The bridge node actionAllowed validates against; it stays null until a start method reaches
     * the point where it is set.
     */
    GuiSANBridge m_guisb = null;

	public JoinSnapshotGroupWizard(Frame parentFrame, XVirtualDev xvd)
	{
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, xvd, ptLocation);
	}

	public JoinSnapshotGroupWizard(Frame parentFrame, XVirtualDevConnection xvdc)
	{
            Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
            // The connection is reduced to its virtual device, and startController handles a null
            // device by returning.
            startController(parentFrame, xvdc.getVirtualDev(), ptLocation);
	}

	public JoinSnapshotGroupWizard(Frame parentFrame, XFibreChannelDevice xfcd) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, xfcd.getVirtualDev(), ptLocation);
	}

	public JoinSnapshotGroupWizard(Frame parentFrame, XSnapshotGroup xsg)
	{
	    Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
	    startGroupController(parentFrame, xsg, ptLocation);
	}

	private void startController(Frame parentFrame, XVirtualDev xvd, Point ptLocation)
	{
		if (xvd == null)
			return;

                XSANBridge xsb = xvd.getSANBridge();
                m_guisb = (GuiSANBridge)xsb.getUserObject();

            // Return if no snapshot group exist.
        	if (xsb.getSnapshotGroupList().getSnapshotGroupCount() <= 0)
		{
            // A bridge with no snapshot groups has nothing to join, so the wizard stops before any
            // type check.
            JOptionPane.showMessageDialog(parentFrame,
                SnapshotGroupStr.NoSnapshotGroup_text, 
                SnapshotGroupStr.JoinSnapshotGroupWizard_title,
				JOptionPane.ERROR_MESSAGE);
            return;
        }

		// The resource type is checked only after at least one group exists; the error names the
		// rejected type.
		if (!XmlUtil.isValidResourceTypeToJoinSnapshotGroup(xvd))
		{
			JOptionPane.showMessageDialog(parentFrame,
				Util.formatMessage(
				SnapshotGroupStr.InvalidResourceTypeToJoin_text,
				XmlUtil.getResourceTypeStr(xvd.getType()), "\t"),
				SnapshotGroupStr.JoinSnapshotGroupWizard_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}

            // Initialize data source.
            m_DataSource = new JoinSnapshotGroupDataSource(xvd);
            setDataSource(m_DataSource);
            // A non-zero load result is reported with the same no-group message.
            if (m_DataSource.loadDataSource() != 0)
			{
                JOptionPane.showMessageDialog(parentFrame,
                    SnapshotGroupStr.NoSnapshotGroup_text, 
                    SnapshotGroupStr.JoinSnapshotGroupWizard_title,
                    JOptionPane.ERROR_MESSAGE);
                return;
            }

        // Create action panels.
        addActionPanel(new JoinSnapshotGroupWelcomePanel());
        // Resource path: welcome, group choice, stopping group activity, then the join itself.
        addActionPanel(new SelSnapshotGroupPanel());
        addActionPanel(new StopGroupActivityForJoinPanel());        		
        addActionPanel(new JoinSnapshotGroupPanel());

        // Show wizard dialog.
            showWizard(parentFrame, 
            SnapshotGroupStr.JoinSnapshotGroupWizard_title, true, ptLocation, DEFAULT_ICONNAME);
		// Checked after showWizard returns; completion is flagged only when the data source
		// reports the group was changed.
		if (m_DataSource.isSnapshotGroupUpdated())
			setCompletionFlag(true);
	}
	
	private void startGroupController(Frame parentFrame, XSnapshotGroup xsg, Point ptLocation)
	{
		if (xsg == null)
			return;

		// Replica groups are rejected before any other check.
		if (xsg.isReplicaGroup())
		{
			JOptionPane.showMessageDialog(parentFrame,
				SnapshotGroupStr.isReplicaGroup_text, 
				SnapshotGroupStr.SnapshotGroupWizard_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// member resource type 2: NAS
		if (xsg.getSnapshotGroupMemberCount() > 0 &&
			xsg.getGroupMemberResourceType() == 2)
		{
			XSANBridge xsb = xsg.getSANBridge();
			GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();			
						
			// For a non-empty group whose members are NAS resources, option 1 on the bridge must
			// read 0 and NAS must be enabled; an empty group skips both checks.
			int option = guisb.getOptionValue(1);
			if (option != 0)
			{
				JOptionPane.showMessageDialog(parentFrame,
					Util.formatMessage(
					SnapshotGroupStr.NASOptionNotSupportedForGroup_text, 
					xsg.getName(), "\t"),
					SnapshotGroupStr.SnapshotGroupWizard_title,
					JOptionPane.ERROR_MESSAGE);
					
				return;
			}
			
			if (xsb.isNASEnabled() == false)
			{
				JOptionPane.showMessageDialog(parentFrame,
					Util.formatMessage(
					SnapshotGroupStr.NASOptionDisabledForGroup_text, 
					xsg.getName(), "\t"),
					SnapshotGroupStr.SnapshotGroupWizard_title,
					JOptionPane.ERROR_MESSAGE);
					
				return;
			}	
		}
		
		// For the group path the bridge is recorded only after the NAS checks pass.
		XSANBridge xsb = xsg.getSANBridge();
		m_guisb = (GuiSANBridge)xsb.getUserObject();

		/*
		*  To join a replication group, the remote server
		*  must be in logged-in state.
		*/
		if (xsg.isReplicationGroup())
		{
			// A null result means the remote server named by the group is not logged in, and the
			// wizard does not start.
			XSANBridge bridgeTarget = IPStorServerList.getLoggedInServer(
				xsb, xsg.getRemoteServerName(), xsg.getRemoteServerAlias(), true);
			if (bridgeTarget == null)
			{
				JOptionPane.showMessageDialog(parentFrame,
					Util.formatMessage(
					SnapshotGroupStr.TargetServerNotLoginToJoin_text,
					xsg.getName() + "\t" + 
					xsg.getRemoteServerName(), "\t"),
					SnapshotGroupStr.SnapshotGroupWizard_title,
					JOptionPane.ERROR_MESSAGE);

				return;
			}
		}

		/*
		*  Initialize data source and validate it.
		*/
		m_DataSource = new JoinSnapshotGroupDataSource(xsg);
		setDataSource(m_DataSource);
		int ret = m_DataSource.loadDataSource();
		// Any non-zero load result is reported as having no resources to add.
		if (ret != 0)
		{
			JOptionPane.showMessageDialog(parentFrame,
				SnapshotGroupStr.NoResource_text, 
				SnapshotGroupStr.SnapshotGroupWizard_title,
				JOptionPane.ERROR_MESSAGE);

			return;		
		}						
		

		// Group path: welcome, resource type, current members, sync mode, then resource selection.
		addActionPanel(new SnapshotGroupWelcomePanel());
		addActionPanel(new SelResourceTypePanel());
		addActionPanel(new ViewGroupResourcesPanel());
		addActionPanel(new SyncGroupResourceModePanel());
		addActionPanel(new SelGroupResourcesPanel());
		
		StopGroupActivityForJoinPanel stopGroupActivityForJoinPanel = 
			new StopGroupActivityForJoinPanel();
		
		// The stop-activity panel is shared with the resource path, so here its neighbours are
		// rewired by name to place it between SelGroupResourcesPanel and SnapshotGroupPanel.
		stopGroupActivityForJoinPanel.setPrevPanel("SelGroupResourcesPanel");
		stopGroupActivityForJoinPanel.setNextPanel("SnapshotGroupPanel");
		
		addActionPanel(stopGroupActivityForJoinPanel);        		
		addActionPanel(new SnapshotGroupPanel());

        showWizard(parentFrame,
            SnapshotGroupStr.SnapshotGroupWizard_title, true, ptLocation, DEFAULT_ICONNAME);
		// As on the resource path, completion is flagged only if the data source reports the group
		// was updated.
		if (m_DataSource.isSnapshotGroupUpdated())
			setCompletionFlag(true);
    }
    
    public boolean actionAllowed(int nActionType) { 
    	// With a recorded bridge, its server configuration is validated, using the wizard dialog
    	// and its title for any message; with none recorded, every action is allowed.
    	if (m_guisb != null)
    		return IPStorServerList.validateServerConfig(m_guisb, null, 0, 
    			getWizardDialog(), getWizardDialog().getTitle());
    			
    	return true;    	
    }
}
