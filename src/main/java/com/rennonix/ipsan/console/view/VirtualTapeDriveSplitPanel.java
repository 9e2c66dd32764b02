/*
 * Stacks a VirtualTapeDrivePanel above a lower area, hidden at creation, that holds a tape icon
 * button and a VirtualTapePanel, inside a vertical split pane. load records the tree node, its SAN
 * bridge and the drive, clears any earlier tape and passes the node to the upper panel.
 * loadTapeAndDriveInfo asks the host over RPC for drive info and, for status 2 or 5, wraps the
 * tape it names in a GuiBVTape. Pressing the tape button rebuilds a popup menu from the node given
 * through setBNode.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo3Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo3Res;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeDriveSplitPanel extends DataViewPanel
{
	FSJSplitPane m_splitPane = null;
	VirtualTapeDrivePanel m_upperPanel = null;
	VirtualTapePanel m_vTapePanel = null;
	JPanel m_lowerPanel = null;
	TLEGetVDriveInfo3Res m_driveInfo = null;
	XVirtualDev m_xvdrive = null;
	GuiBVTape m_guibvt = null;
	GuiNode m_treeNode = null;
	GuiSANBridge m_guisb = null;
	JButton m_tapeButton = null;
	
	TapeButtonAdapter m_tapeButtonAdapter = null;
	
	@Override
	public void create()
	{	
		//
		//create virtual tape drive panel
		//
		m_upperPanel = new VirtualTapeDrivePanel();
		m_upperPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		m_upperPanel.setOpaque(false);
		// Passing false titles the drive panel's first tab with the general tab title.
		m_upperPanel.create(false);
		
		//create button to hold media icon.
		m_tapeButton = new JButton();
		m_tapeButtonAdapter = new TapeButtonAdapter();
		m_tapeButton.addMouseListener(m_tapeButtonAdapter);
		
		//create virtual tape panel
		m_vTapePanel = new VirtualTapePanel();
		m_vTapePanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		m_vTapePanel.setOpaque(false);
		m_vTapePanel.create(true);
		
		//create internal panel to adjust lower panel
		m_lowerPanel = new JPanel();
		m_lowerPanel.setLayout(new GridBagLayout());
		m_lowerPanel.setOpaque(false);
		
		m_lowerPanel.setVisible(false);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER. The button has no weight or fill and
		// keeps its own size at the west edge, while the tape panel below it, with weights 1.0 and
		// BOTH fill, takes all extra space.
		m_lowerPanel.add(m_tapeButton, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		m_lowerPanel.add(m_vTapePanel, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		//
		//create internal split pane panel to adjust upper/lower panels.
		//
		//virtual tape drive panel will be on the top of split pane panel
		//and virtual tape panel will be on the bottom of split pane panel.
		//
		m_splitPane = new FSJSplitPane(JSplitPane.VERTICAL_SPLIT, m_upperPanel, m_lowerPanel);
		m_splitPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		m_splitPane.showBackgroundImage(false);
		m_splitPane.setContinuousLayout(true);
			// The divider starts halfway down, and a resize weight of 0.5 shares any later height
			// change equally between the two panels.
			m_splitPane.setDividerLocation(0.5);
			m_splitPane.setResizeWeight(0.5);

		m_splitPane.setOpaque(false);
		
		setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		//set layout for virtual device panel
		setLayout(new BorderLayout());
		
		// The split pane holds both the upper and the lower panel.
		add(m_splitPane, BorderLayout.CENTER);
	}
	
	@Override
	public void load(DefaultMutableTreeNode a_treeNode)
	{
		// The casts require a GuiNode that is also a GuiVirtualTapeDrive.
		m_treeNode = (GuiNode)a_treeNode;
		m_guisb = GuiUtil.getGuiSANBridge(m_treeNode);
		
		m_xvdrive = ((GuiVirtualTapeDrive)m_treeNode).xvtd;
		// Dropping the earlier tape keeps a tape from a previously shown drive from carrying over
		// before loadTapeAndDriveInfo runs.
		m_guibvt = null;

		m_upperPanel.load(a_treeNode);
	}
	
	/**
	 * Needs load to have run first, because it uses m_guisb and m_xvdrive. m_driveInfo keeps the
	 * reply even when msgCode is nonzero. For any status other than 2 or 5, or on an exception,
	 * m_guibvt is left as it was.
	 */
	public void loadTapeAndDriveInfo()
	{
		SANHost sanHost = m_guisb.getHost();
		
		try
		{
			TLEGetVDriveInfo3Args args;
			args = new TLEGetVDriveInfo3Args(sanHost.getHandle(), m_xvdrive.getID());
			m_driveInfo = sanHost.getRPCServer().SANConsoleRPCTLEGetVDriveInfo3_1(args);

			//load tape information for drive status 2 or 5
			if ((m_driveInfo != null) && (m_driveInfo.msgCode == 0))
			{
				if ((m_driveInfo.status == 2) ||
						(m_driveInfo.status == 5))
				{
					BVirtualTape bvt = BVTapeUtil.getSingleBVirtualTapeByID(m_guisb, m_driveInfo.tapeID);
					m_guibvt = new GuiBVTape(m_treeNode, bvt);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void cleanup()
	{
		// Clearing the popup first detaches the node's listeners from its menu items.
		m_tapeButtonAdapter.cleanupPopup();
		m_upperPanel.cleanup();
		m_vTapePanel.cleanup();		
	}
	
	@Override
	public String getBackgroundIconName() 
	{
		//overrides the abstract method
		return "";	
	}

	/**
	 * Until setBNode supplies a node, a press shows the popup with no items added.
	 */
	class TapeButtonAdapter extends MouseAdapter
	{
		JPopupMenu m_popupMenu = new JPopupMenu();
		Object m_menuItems[];
		GuiNode m_guiNode = null;
		
		public void setBNode(GuiNode a_guiNode)
		{
			m_guiNode = a_guiNode;
		}
		
		@Override
		public void mousePressed(MouseEvent e)
		{
			// Clearing the items from the previous press first keeps each item from getting the
			// node as listener twice and the menu from duplicating entries.
			cleanupPopup();
			installPopupForButton();
			m_popupMenu.show(e.getComponent(),e.getX(),e.getY());
		}
		
		public void installPopupForButton()
		{
			if (m_guiNode == null)
			{
				return;
			}
			// Items are FSPopupMenu submenus, placed in their parent menu or at top level, or
			// PopupMenuItems. For PopupMenuItems, invisible ones are skipped and one with null
			// text becomes a separator.
			m_menuItems = m_guiNode.getPopupMenuItemList();
			if(m_menuItems == null)
				return;
			
			for(int i = 0; i < m_menuItems.length; i++)
			{
				if (m_menuItems[i] instanceof FSPopupMenu)
				{
					FSPopupMenu pm = (FSPopupMenu)m_menuItems[i];
					if (pm.getParentMenu() == null)
					{
						m_popupMenu.add((JMenuItem)m_menuItems[i]);
					}
					else
					{
						pm.getParentMenu().add((JMenuItem)m_menuItems[i]);
					}
				}
				else
				{
					PopupMenuItem item = (PopupMenuItem)m_menuItems[i];
					if(item.isVisible()){
						if( item.getText()== null ){
							m_popupMenu.addSeparator();
						}else{
							item.addActionListener(m_guiNode);
							if(item.getMenu() != null){
								item.getMenu().add(item);
							}else{
								m_popupMenu.add(item);
							}
						}
					}
				}
			}
		}

		/**
		 * Uses the item array left by the last install, and does nothing before the first press
		 * has installed items. It detaches the node from each visible labelled item and then
		 * empties the popup.
		 */
		public void cleanupPopup()
		{
			if(m_guiNode== null || m_menuItems == null)
				return;
			
			for(int i = 0; i < m_menuItems.length; i++)
			{
				if (!(m_menuItems[i] instanceof FSPopupMenu))
				{
					PopupMenuItem item = (PopupMenuItem)m_menuItems[i];
					if(item.isVisible()){
						if( item.getText()== null ){
							if(m_popupMenu!= null)
								m_popupMenu.addSeparator();
						}else{
							item.removeActionListener(m_guiNode);
							if(item.getMenu() != null) {
							}
							 
						}
					}					
				}
			}
			if(m_popupMenu!= null)
				m_popupMenu.removeAll();		


		}
	}
	
	/**
	 * The tape's user object must be a GuiBVTape. Its base icon is merged with four mask icons in
	 * turn, each result feeding the next merge, with a distinct integer passed to Util.mergeImages
	 * each time.
	 */
	public ImageIcon createTapeIcon(BVirtualTape a_bvt)
	{
		GuiBVTape guibvt = null;
		ImageIcon iconImage = null;
		guibvt = (GuiBVTape)a_bvt.getUserObject();
		iconImage = Util.mergeImages(Gallery.getImageIcon(guibvt.getIconName()),
					Gallery.getImageIcon(guibvt.getTRMaskIconName()),
					1);
		iconImage = Util.mergeImages(iconImage,
				Gallery.getImageIcon(guibvt.getBRMaskIconName()),
				3);
		iconImage = Util.mergeImages(iconImage,
				Gallery.getImageIcon(guibvt.getTLMaskIconName()),
				2);
		iconImage = Util.mergeImages(iconImage,
				Gallery.getImageIcon(guibvt.getBLMaskIconName()),
				4);
		return iconImage;
	}

}
