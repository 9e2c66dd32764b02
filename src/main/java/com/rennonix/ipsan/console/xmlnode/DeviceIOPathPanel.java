/*
 * Builds the I/O path section of a device dialog: it shows a physical device's name and SCSI
 * address and, below them, a tree of that device's SCSI aliases arranged in numbered alias groups,
 * kept separately for each controller. loadSCSIAliases reads the aliases into per-controller lists
 * of group rows, each holding a group number and its alias rows. After loading, m_aliasGroups is
 * the same Vector as the current controller's entry, chosen by setCurrentControllerInfo, so edits
 * land in that entry. The up, down, change group, disable load balancing and default buttons
 * reorder or regroup those rows in memory, then rebuild the tree with refreshTree, which reselects
 * the same row object. updateDeviceIOPath writes the rows back into the device's alias
 * configuration and sends them by RPC, while isAnyIOPathChanged compares them with what is stored.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.InfoTree;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * This class displays I/O paths and provide I/O path configuration panels.
 */
public class DeviceIOPathPanel extends JPanel implements
		FSDirectionKeyEventListener, TreeSelectionListener{
	
	/* constants */
	static final int VERTICAL_SPACE = 2;
	static final int DEFAULT_MARGIN = 20;

	/**
	 * Positions inside a group row: the group number and the Vector of alias rows that belong to
	 * that group.
	 */
	static final int COL_GROUP_NO = 0;
	static final int COL_DEVICE_ALIASES = 1;

	/**
	 * Node types stored in each TreeNodeInfo by getDevTreeInfoList and read back with getType to
	 * decide which buttons apply and what a move does.
	 */
	static final int NODE_TYPE_DEVICE = 0;
	static final int NODE_TYPE_GROUP = 1;
	static final int NODE_TYPE_ALIAS = 2;

	/**
	 * Positions inside an alias row: the XDeviceAlias and a copy of its group number. setGroupNo
	 * keeps this copy equal to the owning group row's number, and every findAliasGroupIndex lookup
	 * from an alias depends on that.
	 */
	static final int COL_ALIAS = 0;
	static final int COL_ALIAS_GROUP_NO = 1;
	
	/* resources */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
			.getAccessibilityPackage();

	ImageIcon iconDev = Gallery.getImageIcon("tree_harddisk.gif");
	ImageIcon iconAlias = Gallery.getImageIcon("tree_harddisk_alias.gif");
	
	ImageIcon pdsIcon18 = Gallery.getImageIcon("tree_harddisk_18.gif");
	ImageIcon iconAlias18 = Gallery.getImageIcon("tree_harddisk_alias_18.gif");
	/**
	 * Group nodes reuse the 18-pixel device icon.
	 */
	ImageIcon groupIcon18 = pdsIcon18;

	// Border
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	/* data */
	GuiPhysicalDev m_guipd = null;
	/**
	 * Bridge that owns the device, looked up from m_guipd in the constructor; it stays null when
	 * no device is given, which makes supportDeviceAliasLoadBalance false.
	 */
	GuiSANBridge m_guisb = null;

	/* components */
	JLabel lblDeviceName = new JLabel();
	JLabel lblDeviceNameInfo = new JLabel();
	JLabel lblSCSIAddress = new JLabel();
	JLabel lblSCSIAddressInfo = new JLabel();
	
	JPanel pnlIOPaths = new JPanel();
	JComboBox comboControllers = new JComboBox();

	// information tree
	InfoTree m_devInfoTree = null;

	// buttons
	FSDirectionButton btnUp = new FSDirectionButton(0);
	FSDirectionButton btnDn = new FSDirectionButton(1);
	JButton btnChangeGroup = new JButton();
	JButton btnDisableLoadBalance = new JButton();
	JButton btnDefault = new JButton();

	Font m_tagFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_infoFont = ConsoleFontTable.Dialog_Plain_12;
	
	/**
	 * Owner of the change-group and error dialogs; its title also labels the transaction in
	 * updateDeviceIOPath.
	 */
	Dialog m_parentDlg = null;
	
	boolean isChanged = false;
	/** aliasGroup is a Vector of vector of information related to device alias group devices
	 * each alias group is represented by a vector. Components of alias group are:
	 * 		[0]: group number 
	 * 		[1]: devices in the group (list of Vector) each with components:
	 * 			[0]: device alias
	 * 			[1]: group number		
	 */
	Vector m_aliasGroups = new Vector();
	
	/** controllerInfo is a Vector containing all device information by controller
	 * each device information by controller is represented by a vector.(controllerInfo) 
	 * 		m_controllerNo: controller number 
	 * 		m_aliasGroups (Vector): devices in the group (list of Vector) each with components:
	 * 			[0]: device alias
	 * 			[1]: group number		
	 */
	Vector m_controllerInfo = new Vector();	
	/**
	 * Controller number whose groups m_aliasGroups currently holds; it is set only by
	 * setCurrentControllerInfo.
	 */
	int m_controllerNo = 0;//current controller number
	/**
	 * Number of the first group of the current controller. Each controller's groups are numbered
	 * consecutively from here, so a group's position in m_aliasGroups equals its number minus this
	 * value; setButtonStatus and adjustGroupNo rely on that.
	 */
	int m_startingGroupNo = 0; //starting group number of the current controller alias group
	
	/** Constructor */
	public DeviceIOPathPanel(Dialog parentDlg, GuiPhysicalDev guipd) {
		// The device must be set before createIOPathPanel runs, because building the panel reads
		// its name, address and aliases.
		m_guipd = guipd;
		if(m_guipd != null) 
			m_guisb = GuiUtil.getGuiSANBridge(m_guipd);
		m_parentDlg = parentDlg;
		setBorder(etchedBorderLowered);
		createIOPathPanel(this);
	}

	/**
	 * Lays out the panel in a GridBagLayout, row by row: device name, SCSI address, alias label
	 * with the controller chooser, the alias tree beside the up and down buttons, then the action
	 * buttons. It then loads the aliases, builds the tree, wires the listeners and sets the first
	 * button states; the tree must exist before setButtonStatus reads its selection.
	 */
	void createIOPathPanel(JPanel panelIOPath)
	{
		// current row number for GridBagConstraint
		int row = 0; 

		panelIOPath.setLayout(new GridBagLayout());
		
		/*************** device name *****************/
        lblDeviceName.setFont(m_tagFont);
		lblDeviceName.setText(XmlNodeStr.lblName_text);
		lblDeviceName.setIcon(iconDev);
		// Width of the device icon plus its text gap, used to indent the SCSI address label so it
		// lines up with the name text; for a 16 pixel icon and a gap of 4 the left inset becomes
		// 20 + 20 = 40.
		int iconw = (iconDev == null) ? 0 : 
			iconDev.getIconWidth()+lblDeviceName.getIconTextGap();
		panelIOPath.add(lblDeviceName, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, DEFAULT_MARGIN, 0, 0), 0, 0));

        lblDeviceNameInfo.setFont(m_infoFont);
		lblDeviceNameInfo.setText(m_guipd.xpd.getName());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the value takes the rest of the
		// row, and row++ moves the next pair down.
		panelIOPath.add(lblDeviceNameInfo, new GridBagConstraints(1, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, VERTICAL_SPACE, 0, DEFAULT_MARGIN), 0, 0));
		
		/*************** device SCSI address information *****************/
        lblSCSIAddress.setFont(m_infoFont);
		lblSCSIAddress.setText(XmlNodeStr.lblSCSIAddress_text);
		panelIOPath.add(lblSCSIAddress, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(VERTICAL_SPACE, DEFAULT_MARGIN+iconw, 0, 0), 0, 0));

        lblSCSIAddressInfo.setFont(m_infoFont);
		lblSCSIAddressInfo.setText(getDeviceACSLStr(m_guipd.xpd));
		panelIOPath.add(lblSCSIAddressInfo, new GridBagConstraints(1, row++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(VERTICAL_SPACE, VERTICAL_SPACE, 0, DEFAULT_MARGIN), 0, 0));
		
		/*************** device alias information *****************/
		JLabel lblSCSIAliases = new JLabel();
        lblSCSIAliases.setFont(m_tagFont);
		lblSCSIAliases.setText(XmlNodeStr.lblSCSIAliases_text);
		lblSCSIAliases.setIcon(iconAlias);
		panelIOPath.add(lblSCSIAliases, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(VERTICAL_SPACE+6, DEFAULT_MARGIN, 0, 0), 0, 0));
		
		//comboControllers
		panelIOPath.add(comboControllers, new GridBagConstraints(1, row++,0,1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(VERTICAL_SPACE+6, VERTICAL_SPACE+2, 0, DEFAULT_MARGIN),8, 0));

		
		// button/device alias tree panel
		JPanel panelContainer = new JPanel();
		panelContainer.setLayout(new GridBagLayout());
		panelContainer.setBorder(null);
		// This row takes all spare space (both weights 1.0), so the tree grows when the dialog is
		// resized.
		panelIOPath.add(panelContainer, new GridBagConstraints(0, row++,0,1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0,0), 0, 0));

		// adjustable panel with border and device alias tree
		JPanel aliasPanel = new JPanel();
		aliasPanel.setLayout(new GridBagLayout());
		// Gives the tree area 280 by 260 pixels before any resizing.
		aliasPanel.setPreferredSize(new Dimension(280, 260));
		panelContainer.add(aliasPanel,
				new GridBagConstraints(0, 0, 4, 1,1.0,1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(VERTICAL_SPACE, DEFAULT_MARGIN, 0, 0), 0, 0));

		// device information tree
		m_devInfoTree = new InfoTree(aliasPanel,false);
		m_devInfoTree.setDefaultMargin(0);
		m_devInfoTree.addResourceInfo(0, 
				ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(), 
				m_accPkg.getInfoTreeBackgroundColor(), 
				null, null, null, 0);
		m_devInfoTree.setCellSelectionBackground(m_accPkg.getTreeSelectionBackgroundColor());
		m_devInfoTree.setCellSelectionForeground(m_accPkg.getTreeSelectionForegroundColor());
		// Selection changes reach setButtonStatus through valueChanged.
		m_devInfoTree.addTreeSelectionListener(this);
		
		// buttons panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new GridBagLayout());
		panelContainer.add(buttonPanel, new GridBagConstraints(4, 0,
				1, 1, 0.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.VERTICAL, new Insets(8, 0, 0,
						DEFAULT_MARGIN), 0, 0));

		// up direction button
		btnUp.setBorder(bevelBorderRaised);
		
		buttonPanel.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 2, 0), 6, 6));
		// down direction button
		btnDn.setBorder(bevelBorderRaised);
		
		buttonPanel.add(btnDn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 6, 6));
		// dummy filler
		JLabel lblDummy = new JLabel();
		lblDummy.setText(" ");
		// The filler takes the spare height (weighty 1.0), which keeps the arrow buttons at the
		// top of their column.
		buttonPanel.add(lblDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 6, 6));
				
		
		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new GridBagLayout());
		actionPanel.setBorder(null);
		panelIOPath.add(actionPanel, new GridBagConstraints(0, row++,0,1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(VERTICAL_SPACE, DEFAULT_MARGIN, 15,DEFAULT_MARGIN),0,0));
		
		// Change group button
		btnChangeGroup.setBorder(bevelBorderRaised);
		btnChangeGroup.setText(XmlNodeStr.changeAliasGroup_text);
		actionPanel.add(btnChangeGroup, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,4,0,0), 8, 4));

		// Disable load balancing button
		btnDisableLoadBalance.setBorder(bevelBorderRaised);
		btnDisableLoadBalance.setText(XmlNodeStr.DisableLoadBalancing_text);
		actionPanel.add(btnDisableLoadBalance, 
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,4,0,0), 8, 4));

		// Set default button
		btnDefault.setBorder(bevelBorderRaised);
		btnDefault.setText(XmlNodeStr.SetDefault_text);
		actionPanel.add(btnDefault, 
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0,4,0,0), 8, 4));
		
		// Load SCSI aliases
		if(loadSCSIAliases()) {
			createDeviceAliasTree();
		
			// The chooser appears only for two or more controllers; item 0 maps to the first entry
			// of m_controllerInfo and item 1 to the second, matching the active and inactive
			// labels getControllerDesc gives them.
			if(m_controllerInfo.size() > 1) {//>1 controllers
				//controllers items are
				comboControllers.addItem(XmlNodeStr.ActiveController_text);
				comboControllers.addItem(XmlNodeStr.InActiveController_text);
					
				comboControllers.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int index = comboControllers.getSelectedIndex();
						// Switching saves the current selection, swaps in the chosen controller's
						// groups and rebuilds the tree with the selection saved for that
						// controller; only the branch for the second entry also renumbers its
						// groups.
						if(index == 0){
							setCurrentControllerInfo(((controllerInfo)m_controllerInfo.elementAt(0)).m_controllerNo, true, false, true);						
						}
						else{
							setCurrentControllerInfo(((controllerInfo)m_controllerInfo.elementAt(1)).m_controllerNo, true, true, true);							
						}
						// Buttons are reset for whichever row the rebuilt tree selected.
						setButtonStatus();
					}
				});
			}
			else
				comboControllers.setVisible(false);
		}

		// add listeners
		SCSIAction lSCSIAction = new SCSIAction();
		btnUp.addActionListener(lSCSIAction);
		btnDn.addActionListener(lSCSIAction);
		btnChangeGroup.addActionListener(lSCSIAction);
		btnDisableLoadBalance.addActionListener(lSCSIAction);
		btnDefault.addActionListener(lSCSIAction);

		// Arrow keys pressed on the direction buttons are routed to DirectionKeyPressed.
		btnUp.addFSDirectionKeyEventListener(this);
		btnDn.addFSDirectionKeyEventListener(this);

		// Without load-balance support the grouping buttons are hidden and every alias is forced
		// into its own group; passing null is enough because that handler never reads its event.
		if(!supportDeviceAliasLoadBalance()) {
			actionPanel.setVisible(false);
			btnDisableLoadBalance_actionPerformed(null);
		}
		setButtonStatus();
		
	}
	
	/**
	 * Routes a button event to its handler by comparing the source with each button field.
	 */
	class SCSIAction implements ActionListener {

		/*
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnUp)
				btnUp_actionPerformed(event);
			else if (object == btnDn)
				btnDn_actionPerformed(event);
			else if (object == btnChangeGroup)
				btnChangeGroup_actionPerformed(event);
			else if (object == btnDisableLoadBalance)
				btnDisableLoadBalance_actionPerformed(event);
			else if (object == btnDefault)
				btnDefault_actionPerformed(event);
		}
	}
	
	/**
	 * Renumbers a group row and every alias row inside it, so both copies of the group number stay
	 * equal.
	 */
	void setGroupNo(Vector groupRow, int groupNo){
		groupRow.setElementAt(new Integer(groupNo), COL_GROUP_NO);
		// update group no for all devices in the group
		Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
		for(int i = 0; i< deviceAliases.size(); i++){
			Vector aliasRow = (Vector) deviceAliases.elementAt(i);
			aliasRow.setElementAt(new Integer(groupNo), COL_ALIAS_GROUP_NO);
		}		
	}
	
	/**
	 * Swaps two neighbouring group rows along with their numbers. Callers pass group2 = group1 +
	 * 1, so removing at group1 twice takes out both rows. For positions 2 and 3 numbered 5 and 6,
	 * the row from 3 returns at 2 as number 5 and the row from 2 returns at 3 as number 6, keeping
	 * numbers ascending with position.
	 */
	void moveGroup(int group1, int group2){
		Vector groupRow1 = (Vector) m_aliasGroups.elementAt(group1);
		Vector groupRow2 = (Vector) m_aliasGroups.elementAt(group2);
		int groupNo1 = ((Integer) groupRow1.elementAt(COL_GROUP_NO)).intValue();
		int groupNo2 = ((Integer) groupRow2.elementAt(COL_GROUP_NO)).intValue();
		m_aliasGroups.removeElementAt(group1);
		m_aliasGroups.removeElementAt(group1);
		// put group1 (moved down) group row in group no. groupNo2
		setGroupNo(groupRow2, groupNo1);
		// put group2 (moved up) group row in group no. groupNo1
		setGroupNo(groupRow1, groupNo2);
		//insert the rows at the positions corresponding to group no.
		//note group nos >= m_startingGroupNo
		m_aliasGroups.insertElementAt(groupRow2, group1);
		m_aliasGroups.insertElementAt(groupRow1, group2);
	}
	
	/**
	 * Swaps two neighbouring alias rows within one group, relying on dev2 = dev1 + 1 as moveGroup
	 * does; group numbers are untouched because both rows stay in the same group.
	 */
	void moveAlias(Vector deviceAliases, int dev1, int dev2){
		Vector aliasRow1 = (Vector) deviceAliases.elementAt(dev1);
		Vector aliasRow2 = (Vector) deviceAliases.elementAt(dev2);
		deviceAliases.removeElementAt(dev1);
		deviceAliases.removeElementAt(dev1);
		deviceAliases.insertElementAt(aliasRow2, dev1);
		deviceAliases.insertElementAt(aliasRow1, dev2);
	}
	
	
	/**
	 * Moves the selected group or alias one place up. A group node swaps with the previous group;
	 * an alias node is located through its stored group number and swapped with the previous alias
	 * of that group. Other node types return without rebuilding the tree. Moved rows keep their
	 * identity, so refreshTree can reselect them.
	 */
	void btnUp_actionPerformed(ActionEvent event) {
		int index;
		InfoTree.ResourceNode tNode = getTreeNodeByTreePath(m_devInfoTree.getSelectionPath());
		if(tNode.getType() == NODE_TYPE_GROUP){
			Vector groupRow = (Vector) tNode.getResourceData();
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			index = findAliasGroupIndex(group.intValue());
			if(index > 0)
				moveGroup(index-1, index);
		}
		else if(tNode.getType() == NODE_TYPE_ALIAS){
			Vector aliasRow = (Vector) tNode.getResourceData();
			int groupNo = ((Integer) aliasRow.elementAt(COL_ALIAS_GROUP_NO)).intValue();
			index = findAliasGroupIndex(groupNo);
			Vector groupRow = (Vector) m_aliasGroups.elementAt(index);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			if(groupRow != null && deviceAliases != null && deviceAliases.size() > 0 ){
				// find index of row for this device in current group
				XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				index = findDeviceAliasIndex(groupRow, xda );
				if(index > 0 )
					moveAlias(deviceAliases, index-1, index);			
			}			
		}
		else return;
		
        refreshTree();
	}

	/**
	 * Mirror of btnUp_actionPerformed one place down. setButtonStatus enables this button for an
	 * alias only when it is not last in its group, and for a group only while at least two groups
	 * follow it.
	 */
	void btnDn_actionPerformed(ActionEvent event) {
		int index;
		InfoTree.ResourceNode tNode = getTreeNodeByTreePath(m_devInfoTree.getSelectionPath());
		if(tNode.getType() == NODE_TYPE_GROUP){
			Vector groupRow = (Vector) tNode.getResourceData();
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			index = findAliasGroupIndex(group.intValue());
			// The last position is excluded because nothing below it can be swapped in.
			if(index >= 0 && index < m_aliasGroups.size()-1 )
				moveGroup(index, index+1);
		}
		else if(tNode.getType() == NODE_TYPE_ALIAS){
			Vector aliasRow = (Vector) tNode.getResourceData();
			int groupNo = ((Integer) aliasRow.elementAt(COL_ALIAS_GROUP_NO)).intValue();
			index = findAliasGroupIndex(groupNo);
			Vector groupRow = (Vector) m_aliasGroups.elementAt(index);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			if(groupRow != null && deviceAliases != null && deviceAliases.size() > 0 ){
				// find index of row for this device in current group 
				XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				index = findDeviceAliasIndex(groupRow, xda );
				if(index >= 0 && index < deviceAliases.size() )
					moveAlias(deviceAliases, index, index+1);			
			}			
		}
		else return;
        refreshTree();
	}
	
	/**
	 * Renumbers groups from position index to the end as position plus m_startingGroupNo, alias
	 * rows included; with a start of 3, positions 0, 1 and 2 get numbers 3, 4 and 5. An index past
	 * the end changes nothing.
	 */
	void adjustGroupNo(int index){
		if(index >= m_aliasGroups.size()) return;
		for(int i = index; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Integer groupNo = (Integer) groupRow.elementAt(COL_GROUP_NO);
			setGroupNo(groupRow, i + m_startingGroupNo);		
		}		
	}

	/**
	 * Shows the modal group chooser; show() blocks until it closes, so the result is read
	 * afterwards. Cancel leaves the dialog's default of -1.
	 */
	int getNewGroupNo(int groupNo, XDeviceAlias xda){
		GetNewGroupDialog dlg = new GetNewGroupDialog(m_parentDlg, groupNo, xda);
		dlg.show();
		return dlg.getSelectedGroupNo();
	}
	
	/**
	 * Appends an empty group numbered after the current ones, but only when the last group already
	 * holds aliases, so repeated calls never stack empty groups. With three groups starting at 0
	 * the new group gets number 3. The list must not be empty, because its last element is read
	 * first.
	 */
	void addNewGroup(){
		Vector groupRow = (Vector) m_aliasGroups.elementAt(m_aliasGroups.size()-1);
		Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
		if(deviceAliases != null && deviceAliases.size() > 0){
			groupRow = new Vector();
			groupRow.add(new Integer(m_aliasGroups.size()+m_startingGroupNo));
			groupRow.add(new Vector());
			m_aliasGroups.add(groupRow);
		}
	}

	/**
	 * Total number of alias rows across the current controller's groups, shown in the device
	 * node's caption.
	 */
	int getDeviceAliasCount(){
		int count = 0;
		for(int i = 0; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			count += deviceAliases.size();
		}
		return count;
	}
	
	/**
	 * Moves the selected alias to a group picked in the dialog. The alias leaves its old list and
	 * is appended to the target; an emptied old group is removed and later groups renumbered, then
	 * a trailing empty group is ensured. Example: groups 0 and 1 plus empty group 2; moving the
	 * only alias of group 0 to 2 removes group 0, renumbers the rest to 0 and 1 (the moved alias
	 * row becomes 1), and adds a new empty group 2.
	 */
	void btnChangeGroup_actionPerformed(ActionEvent event) {
		InfoTree.ResourceNode tNode = getTreeNodeByTreePath(m_devInfoTree.getSelectionPath());
		Vector aliasRow = (Vector) tNode.getResourceData();
		int groupNo = ((Integer) aliasRow.elementAt(COL_ALIAS_GROUP_NO)).intValue();
		int index = findAliasGroupIndex(groupNo);
		Vector groupRow = (Vector) m_aliasGroups.elementAt(index);
		Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
		if(groupRow != null && deviceAliases != null && deviceAliases.size() > 0 ){
			// find index of row for this device in current group
			XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
			index = findDeviceAliasIndex(groupRow, xda );
			int newGroupNo = getNewGroupNo( groupNo, (XDeviceAlias) aliasRow.elementAt(COL_ALIAS));
			if( newGroupNo >= 0){
				// modify data
				deviceAliases.removeElementAt(index);
				aliasRow.setElementAt(new Integer(newGroupNo), COL_ALIAS_GROUP_NO);
				int groupIndex = findAliasGroupIndex(newGroupNo);
				Vector newGroupRow = (Vector) m_aliasGroups.elementAt(groupIndex);
				Vector newDeviceAliases = (Vector) newGroupRow.elementAt(COL_DEVICE_ALIASES);
				newDeviceAliases.add(aliasRow);
				// remove old group if empty
				if(deviceAliases.size() == 0 ){
					// re-adjust start group index
					groupIndex = findAliasGroupIndex(groupNo);
					m_aliasGroups.removeElementAt(groupIndex);
					// adjust subsequent groups
					adjustGroupNo(groupIndex);
				}
			
				// always leave an empty group at the end
				addNewGroup();
				
				// refresh tree
		        refreshTree();
			
			}
		}
	}
	
	/**
	 * Disables load balancing for the current controller by giving every alias its own group,
	 * numbered 0, 1, 2 and so on in the current display order. The old Vector, shared with the
	 * controller entry, is cleared and replaced, so the new list is stored back into the matching
	 * controllerInfo to keep both references in step.
	 */
	void btnDisableLoadBalance_actionPerformed(ActionEvent event) {
		int nextGroup = 0;
		Vector newGroups = new Vector();
		// put each device in its separate group
		for(int i = 0; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			// put each in its own group
			for(int j = 0; j < deviceAliases.size(); j++){
				Vector aliasRow = (Vector) deviceAliases.elementAt(j);
				aliasRow.setElementAt(new Integer(nextGroup), COL_ALIAS_GROUP_NO);
				Vector newGroupRow = new Vector();
				newGroupRow.add(new Integer(nextGroup));
				Vector newDeviceAliases = new Vector();
				newDeviceAliases.add(aliasRow);
				newGroupRow.add(newDeviceAliases);
				newGroups.add(newGroupRow);
				nextGroup ++;
			}
		}
		m_aliasGroups.removeAllElements();
		m_aliasGroups = newGroups;
		
		// leave an empty group at the end, unless the controller has no groups
		if(m_aliasGroups.size() > 0) addNewGroup();
		
		// add them to controller info
		for(int i = 0; i < m_controllerInfo.size(); i++) {
			controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(i);
			if(cinf.m_controllerNo == m_controllerNo)
				cinf.m_aliasGroups = m_aliasGroups;
		}
		
		// refresh tree
        refreshTree();
	}
	
	/**
	 * Tells whether a Vector of Integer holds num.
	 */
	boolean isInList(Vector iList, int num){
		for(int i = 0; i < iList.size(); i++){
			if(((Integer)iList.elementAt(i)).intValue() == num) return true;			
		}
		return false;
	}
	
	/**
	 * Adds an alias to the pool of its adapter. Each adapter row is [adapter number, Vector of
	 * aliases, Integer 0]; rows appear in the order their adapters are first met, and an unseen
	 * adapter gets a fresh row.
	 */
	void addToList(Vector adapterList, XDeviceAlias xda){
		for(int i = 0; i < adapterList.size(); i++){
			Vector row = (Vector) adapterList.elementAt(i);
			Integer a = (Integer)row.elementAt(0);
			if(a.intValue() == xda.getAdapter()){
				Vector sList = (Vector)row.elementAt(1);
				sList.add(xda);
				return;
			}
		}
		Vector row = new Vector();
		row.add(new Integer(xda.getAdapter()));
		Vector sList = new Vector();
		sList.add(xda);
		row.add(sList);
		row.add(new Integer(0));
		adapterList.add(row);
	}
	  
	/**
	 * Builds the adapter pools from every alias in the current controller's m_aliasGroups, in
	 * group and position order.
	 */
	Vector getAdapters(Vector aliasGroups){
		Vector adapters = new Vector();
		for(int i = 0; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			for(int j = 0; j < deviceAliases.size(); j++){
				Vector aliasRow = (Vector) deviceAliases.elementAt(j);
				XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				addToList(adapters, xda);
			}
		}
		return adapters;
	}
	
	/**
	 * Matches on SCSI ID only, so aliases on different adapters with the same ID count as one.
	 */
	boolean isInList(Vector sList,XDeviceAlias xda) {
		for(int i = 0; i < sList.size(); i++){
			XDeviceAlias xda1 = (XDeviceAlias)sList.elementAt(i);
			if(xda1.getID() == xda.getID()) return true;
		}
		return false;
	}
	
	/**
	 * Counts distinct SCSI IDs among the current controller's aliases; IDs 1, 1 and 2 give 2.
	 */
	int getDeviceAliasSCSICount(){
		Vector scsiList = new Vector(); 
		for(int i = 0; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			for(int j = 0; j < deviceAliases.size(); j++){
				// get scsi id
				Vector aliasRow = (Vector) deviceAliases.elementAt(j);
				XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				if(! isInList(scsiList,xda)) scsiList.add(xda);
			}
		}		
		return scsiList.size();
	}
	
	/**
	 * Returns the index of the next adapter after adapterIndex, wrapping around, whose pool still
	 * holds aliases, or -1 when every pool is empty. With three adapters and adapterIndex 2 the
	 * search starts at 0 and may come back to 2.
	 */
	int getNextAdapter(Vector adapters, int adapterIndex){
		adapterIndex = (adapterIndex+1)%adapters.size();
		for(int count = adapters.size(); count > 0; count--){
			Vector row = (Vector) adapters.elementAt(adapterIndex);
			Vector sList = (Vector) row.elementAt(1);
			if(sList.size()> 0) return adapterIndex;
			adapterIndex = (adapterIndex + 1)%adapters.size();		
		}
		return -1;
	}
	
	/**
	 * Whether a group's alias rows already use the given adapter number.
	 */
	boolean isAdapterInuse(Vector devList, int adapterNo){
		for(int i = 0; i < devList.size(); i++){
			Vector row = (Vector) devList.elementAt(i);
			XDeviceAlias xda = (XDeviceAlias) row.elementAt(0);
			if(xda.getAdapter() == adapterNo) return true;				
		}
		return false;
	}

	/**
	 * Whether a group's alias rows already use the given SCSI ID.
	 */
	boolean isSCSIIDInuse(Vector devList, int scsiID){
		for(int i = 0; i < devList.size(); i++){
			Vector row = (Vector) devList.elementAt(i);
			XDeviceAlias xda = (XDeviceAlias) row.elementAt(0);
			if(xda.getID() == scsiID) return true;				
		}
		return false;
	}

	/**
	 * True while any adapter pool still holds an alias; btnDefault keeps creating groups until
	 * this turns false.
	 */
	boolean hasMoreElements( Vector adapters){
		for(int i = 0; i < adapters.size(); i++){
			Vector row = (Vector) adapters.elementAt(i);
			Vector sList = (Vector) row.elementAt(1);
			if(sList.size()> 0) return true;					
		}
		return false;
	}	
	
	// try to get next element from adapterIndex of the adapters list
 	int getNextElement( Vector adapters, Vector devRow, int adapterIndex, int groupNo, Vector devList){
 		// Tries up to one full turn of adapters, starting at adapterIndex, while aliases remain.
 		// On success the search continues round-robin from the next adapter with aliases left, as
 		// found by getNextAdapter, which may be -1 once all pools are empty; otherwise the
 		// original index is returned.
 		int aIndex = adapterIndex;
 		for(int count = adapters.size(); count>0 && hasMoreElements(adapters); count-- ){
			if(_getNextElement(adapters, devRow, adapterIndex, groupNo, devList) == 0)
				return getNextAdapter(adapters, adapterIndex);
			adapterIndex = (adapterIndex + 1)%adapters.size();
 		}
		return aIndex;
 	}
	
	// try to get next element from adapterIndex of the adapters list
 	int _getNextElement( Vector adapters, Vector devRow, int adapterIndex, int groupNo, Vector devList){
		// Takes from this adapter's pool the first alias whose SCSI ID the group does not use yet,
		// unless the group already has an alias on this adapter. The chosen alias is removed from
		// the pool and devRow becomes [alias, groupNo]; 0 means success and -1 that nothing was
		// taken.
		XDeviceAlias xda = null;
		Vector row = (Vector)adapters.elementAt(adapterIndex);
		Integer adapterNo = (Integer) row.elementAt(0);
		// if this element's adapter is already inuse, advance to next
		if(isAdapterInuse(devList, adapterNo.intValue())) return -1;
		Vector sList = (Vector)row.elementAt(1);
		for(int i = 0; i < sList.size(); i++){
			if(! isSCSIIDInuse(devList, ((XDeviceAlias)sList.elementAt(i)).getID())){
				xda = (XDeviceAlias)sList.elementAt(i);
				sList.removeElementAt(i);
				break;
			}
		}
		if(xda != null){
			devRow.add(xda);
			devRow.add(new Integer(groupNo));
			return 0;
		}
		else return -1;
 	}
	
	/**
	 * Inserts a group before the first one holding no more aliases than it, keeping the list in
	 * descending size; ties put the newer group first, so sizes [3, 2] plus a new 2 give [3, 2new,
	 * 2].
	 */
	void addToGroupByDeviceCount(Vector groups, Vector groupRow){
		for(int i = 0; i < groups.size(); i++){
			Vector nextGroup = (Vector)groups.elementAt(i);
			if( ((Vector)nextGroup.elementAt(1)).size() <= ((Vector)groupRow.elementAt(1)).size()){
				groups.insertElementAt( groupRow, i);
				return;
			}
		}
		groups.add(groupRow);
	}

	/**
	 * Inserts an alias row before the first row with a higher adapter number, keeping a group
	 * sorted by adapter; rows with equal adapters keep insertion order.
	 */
	void addDevByAdapter(Vector devList, Vector devRow){
			for( int i = 0; i <  devList.size(); i++ ){
				Vector nextDev = (Vector) devList.elementAt(i);
				if(((XDeviceAlias)nextDev.elementAt(0)).getAdapter() > ((XDeviceAlias)devRow.elementAt(0)).getAdapter()){
					devList.insertElementAt( devRow, i);
					return;
				}
			}		
			devList.add(devRow);
	}

	/**
	 * Rebuilds the current controller's default grouping. Aliases are pooled by adapter; each pass
	 * makes a group and tries up to min(adapter count, distinct SCSI IDs) times to pull an alias
	 * whose adapter and SCSI ID the group does not use yet, rotating across adapters. Groups are
	 * then ordered by size, renumbered from m_startingGroupNo, given a trailing empty group and
	 * stored in the controller entry.
	 */
	void btnDefault_actionPerformed(ActionEvent event) {
		
		Vector adapters = getAdapters(m_aliasGroups);
		int SCSIs = getDeviceAliasSCSICount();
		// Example: aliases (adapter 0, ID 1), (1, 1), (0, 2) and (1, 2) give 2 pools and 2 IDs, so
		// up to 2 aliases per group; the first pass yields (0, 1) and (1, 2), the second (0, 2)
		// and (1, 1).
		int elements = Math.min(adapters.size(), SCSIs);
		getDeviceAliasSCSICount();
		Vector newGroups = new Vector();
		int scsiIndex = 0;
		int adapterIndex = 0;
		int g = 0;
		while(hasMoreElements( adapters)){
			Vector groupRow = new Vector();
			groupRow.add(new Integer( m_startingGroupNo + g ));
			Vector devList = new Vector();
			groupRow.add(devList);
			for(int i = 0; i < elements; i++){
				Vector devRow = new Vector();
				// try to get next element from adapterIndex of the adapters list
				adapterIndex = getNextElement( adapters, devRow, adapterIndex, m_startingGroupNo + g, devList);
				// devRow stays empty when no adapter could supply an alias on this try.
				if(devRow.size() > 0) addDevByAdapter(devList, devRow);
			}
			
			addToGroupByDeviceCount(newGroups, groupRow);
			g++;
		}
		
		m_aliasGroups.removeAllElements();
		m_aliasGroups = newGroups;
		
		// Ordering by size moved groups around, so numbers are reassigned by position.
		adjustGroupNo(0); //fix device group numbering		
		// always leave an empty group at the end
		addNewGroup();
		
		// add them to controller info
		for(int i = 0; i < m_controllerInfo.size(); i++) {
			controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(i);
			if(cinf.m_controllerNo == m_controllerNo)
				cinf.m_aliasGroups = m_aliasGroups;
		}
		
		// refresh tree
        refreshTree();
	}
	
	/**
	 * Handles keys on the two arrow buttons: the default key performs that button's move, and the
	 * down or up arrow moves focus to the other button.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e) {
		Object o = e.getSource();
		if (o == btnUp) {
			if (e.isDefaultKey()) {
				btnUp_actionPerformed(null);
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				btnDn.requestFocus();
			}
		} else if (o == btnDn) {
			if (e.isDefaultKey()) {
				btnDn_actionPerformed(null);
			} else if (e.getKeyCode() == KeyEvent.VK_UP) {
				btnUp.requestFocus();
			}
		} 
	}
	
	
	/**
	 * Joins adapter, channel, SCSI ID and LUN with tabs and hands them to Util.formatMessage with
	 * the address template and a tab separator.
	 */
	String getDeviceACSLStr(XPhysicalDev xpd){
		return Util.formatMessage(XmlNodeStr.lblSCSIAddressInfo_text, 
				String.valueOf(xpd.getAdapter()) + "\t" +
				String.valueOf(xpd.getChannel()) + "\t" +
				String.valueOf(xpd.getSCSI()) + "\t" +
				String.valueOf(xpd.getLUN()),   "\t");		
	}

	/**
	 * Same address string as getDeviceACSLStr, built from an alias instead of the device.
	 */
	String getDeviceAliasACSLStr(XDeviceAlias xda){
		return Util.formatMessage(XmlNodeStr.lblSCSIAddressInfo_text,		
				String.valueOf(xda.getAdapter()) + "\t" +
				String.valueOf(xda.getChannel()) + "\t" +
				String.valueOf(xda.getID()) + "\t" +
				String.valueOf(xda.getLUN()),   "\t");
	}

	/**
	 * Returns the group row with groupNo, creating an empty one when absent. A new row goes before
	 * the first group with a higher number, so a list kept in ascending order stays that way:
	 * groups [0, 2] asked for 1 become [0, 1, 2].
	 */
	Vector getAliasGroup(Vector aliasGroups, int groupNo){
		Vector groupRow = null;
		int index = -1;
		for(int i = 0; i < aliasGroups.size(); i++){
			groupRow = (Vector) aliasGroups.elementAt(i);
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			if(group.intValue() == groupNo) return groupRow;
			if(index == -1 && group.intValue() > groupNo) index = i;
		}
		// otherwise add new
		groupRow = new Vector();
		groupRow.add(new Integer(groupNo));
		groupRow.add(new Vector());
		if(index == -1) aliasGroups.add(groupRow);
		else aliasGroups.insertElementAt(groupRow, index);
		return groupRow;
	}
	
	/**
	 * Linear search of the current controller's groups by number; -1 when none matches.
	 */
	int findAliasGroupIndex(int groupNo){
		Vector groupRow = null;
		for(int i = 0; i < m_aliasGroups.size(); i++){
			groupRow = (Vector) m_aliasGroups.elementAt(i);
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			if(group.intValue() == groupNo) return i;
		}
		return -1;
	}
	
	/**
	 * Position of the alias in the group according to XDeviceAlias.compareTo; -1 for a null
	 * argument or no match.
	 */
	int findDeviceAliasIndex(Vector groupRow, XDeviceAlias xda){
		if(groupRow == null || xda == null) return -1;
		Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
		if(deviceAliases != null && deviceAliases.size() > 0){
			for(int i = 0; i < deviceAliases.size(); i++){
				Vector aliasRow = (Vector) deviceAliases.elementAt(i);
				XDeviceAlias xda1 = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				if(xda1.compareTo(xda) == 0) return i;
			}	
		}
		return -1;
	}

	/**
	 * Returns the group list of a controller, creating an entry with an empty list when the number
	 * is new. New entries go before the first larger controller number, keeping m_controllerInfo
	 * in ascending controller order as aliases are read.
	 */
	Vector getAliasGroupsByController(int controllerNo){
		int index = -1;
		for(int i = 0; i < m_controllerInfo.size(); i++){
			controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(i);
			if(cinf.m_controllerNo == controllerNo)
				return cinf.m_aliasGroups;
			if(index == -1 && cinf.m_controllerNo > controllerNo) index = i;
				
		}
		controllerInfo cinf = new controllerInfo();
		cinf.m_controllerNo = controllerNo;
		cinf.m_aliasGroups = new Vector();
		if(index == -1)
			m_controllerInfo.add(cinf);
		else
			m_controllerInfo.insertElementAt(cinf, index);
		return cinf.m_aliasGroups;			
	}	
	
	/**
	 * Reads the device's aliases into per-controller, per-group rows in ascending order, each
	 * alias row holding the alias and its stored group number. Each controller is then made
	 * current in list order, renumbered and given a trailing empty group; that order matters
	 * because a controller's starting number counts the real groups of the controllers before it.
	 * Returns false when there is no device, no alias enumeration or no groups.
	 */
	boolean loadSCSIAliases(){
		
		if(m_guipd == null || m_guipd.xpd == null) return false;
		
		int firstControllerNo = 0;
		Vector aliasGroups = new Vector(); 
		Enumeration enumSCSIs = m_guipd.xpd.enumDeviceAliases();
		
		if (enumSCSIs== null) return false;
		
		Vector deviceAliases = new Vector();
		while (enumSCSIs.hasMoreElements()) {
			XDeviceAlias sa = (XDeviceAlias) enumSCSIs.nextElement();
			
			// find the list of groups for the current controller			
			aliasGroups = getAliasGroupsByController( sa.getControllerNo());
			Vector aliasGroup = getAliasGroup(aliasGroups, sa.getGroupNo());
			deviceAliases = (Vector) aliasGroup.elementAt(COL_DEVICE_ALIASES);
			Vector aliasRow = new Vector();
			aliasRow.add(sa);
			aliasRow.add(new Integer(sa.getGroupNo()));
			deviceAliases.add(aliasRow);			
		}

		if(m_controllerInfo != null){
			for(int i = 0; i < m_controllerInfo.size(); i++){
				controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(i);
				setCurrentControllerInfo(cinf.m_controllerNo, false, false, false);
				adjustGroupNo(0); //fix device group numbering
				// always leave an empty group at the end
				addNewGroup();
				// firstControllerNo starts at 0 and only changes for a smaller controller number.
				if(cinf.m_controllerNo < firstControllerNo) firstControllerNo = cinf.m_controllerNo;	
			}
		}
		else{
			adjustGroupNo(0); //fix device group numbering
			// always leave an empty group at the end
			addNewGroup();
		}
		
		// the current controller should always be the 1st controller
		setCurrentControllerInfo(firstControllerNo, false, false, false);
		// If no entry has firstControllerNo, the controller made current last in the loop stays
		// current.
		return m_aliasGroups.size() > 0;
	}

	/** Returns a tree node list with the following structure:
	 * 	list of groups 
	 * 		((TreeNodeInfo)dev node) 
	 * 		- for each alias group
	 *			list of 
	 * 				((TreeNodeInfo)group node)
	 * 				- for each device in the group
	 * 					((TreeNodeInfo)Device Alias)
	 */
	TreeNodeInfoList getDevTreeInfoList(){
		
        // create the tree
        TreeNodeInfoList devGroupInfoList = new TreeNodeInfoList();
		// Each group and alias node carries its row Vector as resource data, which refreshTree
		// uses to find the same row after a rebuild.
		TreeNodeInfoList devGroupList = new TreeNodeInfoList();
		String desc = Util.formatMessage(XmlNodeStr.DeviceInfo_text,
				m_guipd.xpd.getName() + "\t" + " " + "\t" + getDeviceAliasCount(), "\t");
		TreeNodeInfo pdNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), iconDev, m_guipd.xpd, 0, 0,
				true, devGroupList);
		devGroupInfoList.addTreeNodeInfo(pdNode);
		
		// Add Aliases and Alias Group information
		for(int i = 0; i < m_aliasGroups.size(); i++){
			Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			desc = Util.formatMessage(
					XmlNodeStr.DeviceAliasesGroupInfo_text, (group.intValue()+""
							+ "\t" +deviceAliases.size()), "\t");
			// The last group gets the new-group label; addNewGroup keeps that slot empty as a
			// target for moves.
			if(i == m_aliasGroups.size() -1) desc += " " + XmlNodeStr.NewGroup_text;
		
			TreeNodeInfoList devAliasList = new TreeNodeInfoList();
			TreeNodeInfo groupNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Bold_12,
					ConsoleFontTable.getFontColor(), groupIcon18,
					groupRow, NODE_TYPE_GROUP, 0, true,
					devAliasList);
			devGroupList.addTreeNodeInfo(groupNode);

			for (int j = 0; j < deviceAliases.size(); j++) {
				Vector aliasRow = (Vector) deviceAliases.elementAt(j);
				XDeviceAlias xda = (XDeviceAlias) aliasRow.elementAt(COL_ALIAS);
				
				// Aliases are numbered by position within their group, padded to two characters.
				desc = Util.formatMessage(
						XmlNodeStr.DeviceAliasInfo_text, 
						Util.trimOrPad(String.valueOf(j), 2)
								+ "\t" + getDeviceAliasACSLStr(xda), "\t");
				TreeNodeInfo aliasNode = new TreeNodeInfo(desc,
						ConsoleFontTable.Dialog_Bold_12,
						ConsoleFontTable.getFontColor(), iconAlias18,
						aliasRow, NODE_TYPE_ALIAS, 0, true, null);
				devAliasList.addTreeNodeInfo(aliasNode);
			}
		}
        return devGroupInfoList;		
	}
	
	/**
	 * Builds the tree from the current controller's groups and selects row 1; returns false when
	 * there are no groups.
	 */
	boolean createDeviceAliasTree() {
        if (m_aliasGroups == null || m_aliasGroups.size() == 0 )
            return false;
        m_devInfoTree.createInfoTree(getDevTreeInfoList());
        
        //set selected row
        m_devInfoTree.setSelectionRow(1);
        return true;
    }		
	

	
	/** Process Selection
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent e) {
        
        // Only the lead path of the new selection matters; a cleared selection leaves the buttons
        // as they are.
        TreePath m_newPath = null;
        m_newPath = e.getNewLeadSelectionPath();
        if (m_newPath == null) return;
        
		// get selected node
		InfoTree.ResourceNode tNode = (InfoTree.ResourceNode) m_newPath.getLastPathComponent();
		
		
        // adjust buttons
		setButtonStatus(tNode);
	}

	/**
	 * Last component of the path as a tree node, or null when nothing is selected.
	 */
	InfoTree.ResourceNode getTreeNodeByTreePath(TreePath tp){
		if(tp == null) return null;
		InfoTree.ResourceNode tNode = (InfoTree.ResourceNode) tp.getLastPathComponent();
		return tNode;
	}
	
	/**
	 * Recomputes button states from the current tree selection.
	 */
	void setButtonStatus(){
		setButtonStatus(getTreeNodeByTreePath(m_devInfoTree.getSelectionPath()));
	}
	
	/**
	 * Enables buttons for the selected node. A group can move up unless first or last, and down
	 * while at least two groups follow; change group is off. An alias can move within its group
	 * and change group whenever another group exists. Example: start 3, four groups, group 5
	 * selected gives position 2, so up is on and down is off.
	 */
	void setButtonStatus(InfoTree.ResourceNode tNode){

		// Without a selection the buttons keep their previous state.
		if(tNode == null) return;
		int type = tNode.getType();
		
		// Initial button status
        switch(type){
        case NODE_TYPE_DEVICE:
    		btnUp.setEnabled(false);
        	btnDn.setEnabled(false);
			btnChangeGroup.setEnabled(false);
        	break;
        	
        case NODE_TYPE_GROUP: // Device Alias Group node
			Vector groupRow = (Vector) tNode.getResourceData();
			Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
			Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
			int groupNo = group.intValue() - m_startingGroupNo; 
				
			btnUp.setEnabled(groupNo > 0 && groupNo < m_aliasGroups.size()-1);
			btnDn.setEnabled( groupNo < m_aliasGroups.size()-2);
			btnChangeGroup.setEnabled(false);
			
        	break;

        case NODE_TYPE_ALIAS: // Device Alias node
    		btnUp.setEnabled(false);
        	btnDn.setEnabled(false);
			btnChangeGroup.setEnabled( m_aliasGroups != null && m_aliasGroups.size() > 1 );
			
			Vector aliasRow = (Vector) tNode.getResourceData();
        	Integer aliasGroupNo = (Integer) aliasRow.elementAt(COL_ALIAS_GROUP_NO);
			int index = findAliasGroupIndex(aliasGroupNo.intValue());
			groupRow = (Vector) m_aliasGroups.elementAt(index);
			deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);

			if(groupRow != null ){
				// find index of row for this device in current group 
				index = findDeviceAliasIndex(groupRow, (XDeviceAlias) aliasRow.elementAt(COL_ALIAS));
				if(index >= 0){
					btnUp.setEnabled(index > 0);
					btnDn.setEnabled(deviceAliases != null && index < deviceAliases.size()-1);				
				}
			}
        	break;
        }	
	}
	
	/**
	 * Rebuilds the tree from the current rows and reselects the node holding the same resource
	 * data, so a moved group or alias stays selected.
	 */
	void refreshTree() {
		
		// save resource data so that the selected object can be reselected after refreshing the tree
    	InfoTree.ResourceNode resNode = getTreeNodeByTreePath(m_devInfoTree.getSelectionPath());    	
		Object resData = null;		
		if (resNode != null) {
			resData = resNode.getResourceData();
		}
        _refreshTree(resData);
	}

	void _refreshTree(Object resData) {
	    m_devInfoTree.createInfoTree(getDevTreeInfoList());
	    // Without saved data row 1 is selected instead; when no node carries the saved object, no
	    // selection is set here.
	    if(resData != null){
			// reload selected path using resource data
			InfoTree.ResourceNode rn = 
				m_devInfoTree.getChildNodeByResourceData(resData);
			if (rn != null){
				m_devInfoTree.setSelectionPath(rn);			        
			}
		}
		else{
			m_devInfoTree.setSelectionRow(1);			
		}
	}
	   
	/**
	 * Modal dialog that shows an alias with its current group and lets the user pick another group
	 * number; m_groupNo stays -1 unless OK is pressed.
	 */
	class GetNewGroupDialog extends FSJDialog{
		
		int m_groupNo = -1;
		JComboBox comboGroups = new JComboBox();
		int m_currGroupNo;
		XDeviceAlias m_xda;
		/**
		 * Constructor
		 */
		GetNewGroupDialog(Dialog parentDlg, int groupNo, XDeviceAlias xda){
			super(parentDlg, XmlNodeStr.ChangeAliasGroup_title);
			initDialog(groupNo, xda);
		}

		/**
		 * Adds a name label in column 0 of row and, when value is not null, a value label in
		 * column 1; the name label is returned so callers can measure its icon gap.
		 */
		JLabel addNameValue(JPanel parentPanel, int marginH, int marginV, int row,
				String name, Font nameFont, ImageIcon icon, String value,
				Font valueFont){
	        JLabel lblName = new JLabel();
			lblName.setText(name);
			lblName.setFont(nameFont);
			lblName.setForeground(ConsoleFontTable.getFontColor());
			lblName.setIcon(icon);
			parentPanel.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(marginV,
							marginH, 0, 0), 0, 0));
			
			if(value != null){
				JLabel lblValue = new JLabel();
				lblValue.setText(value);
				lblValue.setFont(valueFont);
				lblValue.setForeground(ConsoleFontTable.getFontColor());

				parentPanel.add(lblValue, new GridBagConstraints(1, row, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(marginV, 4, 0, marginH), 0, 0));
			}
			return lblName;
		}

		/**
		 * Inits the dialog
		 * @param currGroupNo the current group number of the alias
		 * @param xda the device alias
		 */
		void initDialog(int currGroupNo, XDeviceAlias xda) {
			setModal(true);
			setResizable(true);
			m_currGroupNo = currGroupNo;
			m_xda = xda;
			initUI();
		}

		/**
		 * Hides and disposes the dialog, which lets the blocked show() call in getNewGroupNo
		 * return.
		 */
		void endDialog(){
			this.setVisible(false);
			dispose();
		}
		int getSelectedGroupNo(){
			return m_groupNo;
		}
		/*
		 * Init user interface
		 */
		protected void initUI() {
			comboGroups = new JComboBox();
			getContentPane().setLayout(new BorderLayout());
			setVisible(false);

			// ******* Alias detail panel *******
			JPanel dataPanel = new JPanel();
			dataPanel.setLayout(new GridBagLayout());
			dataPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

			getContentPane().add("Center", dataPanel);

			int row = 0;
			
			JLabel lblName = addNameValue(dataPanel, DEFAULT_MARGIN, 10, row, 
					XmlNodeStr.lblAlias_text,
					ConsoleFontTable.Dialog_Bold_12, iconAlias,
					getDeviceAliasACSLStr(m_xda),
					ConsoleFontTable.Dialog_Plain_12);
			// Icon width plus gap indents the following rows to the alias text.
			int iconW  = iconAlias.getIconWidth() + lblName.getIconTextGap();
			row++;

			addNameValue(dataPanel, DEFAULT_MARGIN+iconW, VERTICAL_SPACE, row, 
					XmlNodeStr.lblAliasGroup_text,
					ConsoleFontTable.Dialog_Bold_12, null,
					String.valueOf(m_currGroupNo),
					ConsoleFontTable.Dialog_Plain_12);
			row++;

			addNameValue(dataPanel, DEFAULT_MARGIN+iconW, VERTICAL_SPACE, row, 
					XmlNodeStr.lblAliasGroups_text,
					ConsoleFontTable.Dialog_Bold_12, null,
					null,
					null);
			comboGroups = new JComboBox();
			// The choices are every group of the current controller except the alias's own, the
			// trailing empty group included; setSelectedIndex(0) needs at least one item, which
			// holds because the change button is enabled only with more than one group.
			for(int i = 0; i < m_aliasGroups.size(); i++){
				Vector groupRow = (Vector) m_aliasGroups.elementAt(i);
				Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
				if(group.intValue() != m_currGroupNo)
				comboGroups.addItem(String.valueOf(group.intValue()));
			}	
			comboGroups.setSelectedIndex(0);
			dataPanel.add(comboGroups, new GridBagConstraints(1, row++, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(VERTICAL_SPACE, 4, 0, iconW + DEFAULT_MARGIN), 20, 0));

			// filler
			
			dataPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(10, 0, 0, 0), 0, 0));

			// ******* Actions panel... OK/Cancel *******
			JPanel panelActions = new JPanel();
			panelActions.setLayout(new GridBagLayout());
			panelActions.setBorder(new EmptyBorder(new Insets(
					VERTICAL_SPACE, 4, VERTICAL_SPACE, 4)));
			getContentPane().add("South", panelActions);

			JButton btnOk = new JButton();
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int) XmlNodeStr.DeviceIOPathPanel_Mnemonic_btnOk.charAt(0));
			panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, 
					new Insets(4, 0, 4, 0), 54, 6));
			
			JButton btnCancel = new JButton();
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int) XmlNodeStr.DeviceIOPathPanel_Mnemonic_btnCancel.charAt(0));
			panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4,
							9, 4, 0), 44, 6));

			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The items were built with String.valueOf, so parsing the selected text gives
					// back the group number.
					m_groupNo = Integer.parseInt((String)comboGroups.getSelectedItem());
					endDialog();
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					endDialog();
				}
			});

			// Enter triggers OK.
			getRootPane().setDefaultButton(btnOk);
			pack();
			pack();
		}
	}
	
	/** Compare the current I/O paths to the one in the agent device.
	 */
	public final boolean isAnyIOPathChanged(){
		//get IO paths of the current device in the agent device already saved
		//by the agent device
		XSCSIAliasing xsaa = m_guipd.xpd.getXSCSIAliasing();
		// First makes each controller current in turn with renumbering, which also rebuilds the
		// tree and leaves the last controller current. Then every alias is checked in controller,
		// group and position order: a stored group number other than its group's position i, a
		// missing saved alias at the same running index, or a differing adapter, channel, ID or
		// LUN counts as a change.
		int aliasIndex = 0;
		// update aliases by controller
		for(int c = 0; c < m_controllerInfo.size(); c++) {
			controllerInfo cinf = (controllerInfo)m_controllerInfo.elementAt(c);
			setCurrentControllerInfo(cinf.m_controllerNo, true, true, true);
		}	
		
		for(int c = 0; c < m_controllerInfo.size(); c++) {
			controllerInfo cinf = (controllerInfo)m_controllerInfo.elementAt(c);
			for(int i = 0; i < cinf.m_aliasGroups.size(); i++){
				Vector groupRow = (Vector) cinf.m_aliasGroups.elementAt(i);
				Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
				for(int j = 0; j < deviceAliases.size(); j++){
					Vector aliasRow = (Vector) deviceAliases.elementAt(j);
					XDeviceAlias xda = (XDeviceAlias)aliasRow.elementAt(COL_ALIAS);
					if(xda.getGroupNo() != i) return true;
					XDeviceAlias xda_old = 
						xsaa.getDeviceAliasAt(aliasIndex++);
					if(xda_old == null) return true;
					if( 
							xda.getAdapter() != xda_old.getAdapter() ||
							xda.getChannel() != xda_old.getChannel() ||
							xda.getID() != xda_old.getID() ||
							xda.getLUN() != xda_old.getLUN() )
						return true;
				}
			}
		}		
		return false;
	}
	
	/**
	 * Updates the displayed I/O paths of the current device to the agent device
	 */
	public final int updateDeviceIOPath(boolean requestTransaction, boolean showMessage){
		//get IO paths of the current device in the agent device already saved
		//by the agent device
		XSCSIAliasing xsaa = m_guipd.xpd.getXSCSIAliasing();
		// update aliases by controller
		xsaa.removeAllDeviceAliases();
		// Clears the saved aliasing and re-adds every alias in controller, group and position
		// order, first writing its row's group number into the alias object; isAnyIOPathChanged
		// compares against this order.
		for(int c = 0; c < m_controllerInfo.size(); c++) {
			controllerInfo cinf = (controllerInfo)m_controllerInfo.elementAt(c);
			for(int i = 0; i < cinf.m_aliasGroups.size(); i++){
				Vector groupRow = (Vector) cinf.m_aliasGroups.elementAt(i);
				Integer group = (Integer) groupRow.elementAt(COL_GROUP_NO);
				Vector deviceAliases = (Vector) groupRow.elementAt(COL_DEVICE_ALIASES);
				for(int j = 0; j < deviceAliases.size(); j++){
					Vector aliasRow = (Vector) deviceAliases.elementAt(j);
					XDeviceAlias xda = (XDeviceAlias)aliasRow.elementAt(COL_ALIAS);
					xda.setGroupNo(group.intValue());
					xsaa.addDeviceAlias(xda);
					// When the first alias of group 0 points elsewhere than the device's own
					// address, that alias's address is copied into the device's SCSI address.
					if(xda.getGroupNo() == 0 && j == 0 && 
							(
									m_guipd.xpd.getAdapter() != xda.getAdapter() ||
									m_guipd.xpd.getChannel() != xda.getChannel() ||
									m_guipd.xpd.getSCSI() != xda.getID() ||
									m_guipd.xpd.getLUN() != xda.getLUN() )){
						// copy first alias to device location
						XSCSIAddress xsa = m_guipd.xpd.getSCSIAddress();
						if(xsa != null){
							xsa.setAdapter(xda.getAdapter()); 
							xsa.setChannel(xda.getChannel()); 
							xsa.setID(xda.getID()); 
							xsa.setLUN(xda.getLUN()); 
						}
					}
				}
			}
		}
		// The local configuration is written before any transaction starts, so it holds the new
		// paths even when beginTransaction fails.
		XmlUtil.updateIPStorPartition(m_guisb.xsb);

		int ret = 0;
		
		// A nonzero code from beginTransaction is returned at once, skipping the RPC and the error
		// dialog.
		if(requestTransaction) {
			ret = m_guisb.beginTransaction(0, true, 
					Global.findTopMostActiveWindow(), m_parentDlg.getTitle());
			if(ret != 0) return ret;
		}
		
		ret = GuiUtil.SetSCSIAliasRPC(m_guisb, m_guipd.xpd.getGuid());
		
		// The transaction is ended whether or not the RPC succeeded.
		if(requestTransaction) 
			m_guisb.endTransaction();
		
		// Any nonzero result is treated as an error and, if requested, shown in a dialog; the code
		// is also returned to the caller.
		if(ret != 0 && showMessage)
			new ErrorMessageDialog(m_parentDlg, m_parentDlg.getTitle(), ret);
		
		return ret;	
	}

	/**
	 * State kept per controller: its number, its group list with rows laid out as for
	 * m_aliasGroups, and the resource data of the last selected node so that selection can be
	 * restored when switching back.
	 */
	class controllerInfo {
		// aliasGroup is a Vector of vector of information related to device alias group devices
		// each alias group is represented by a vector. Components of alias group are:
		// 		[0]: group number 
		// 		[1]: devices in the group (list of Vector) each with components:
		// 			[0]: device alias
		// 			[1]: group number		
		protected int m_controllerNo = 0; //current controller number
		protected Vector m_aliasGroups = null;
		protected Object m_resourceData = null;				
	}
	
	/**
	 * Makes a controller current. The selection is saved before m_aliasGroups and m_controllerNo
	 * switch, so it is recorded from the state being left. The starting number adds each earlier
	 * controller's group count minus one, leaving out its trailing empty group: after an earlier
	 * list of three groups, the next controller starts at 2. An unknown controller number changes
	 * nothing.
	 */
	void setCurrentControllerInfo(int controllerNo, boolean refresh, boolean adjustGroupNo, boolean saveSelectionInfo){
		// update resourceData
		if(saveSelectionInfo) saveSelectionPathInfo();
		int totalGroups = 0;
		for(int i = 0; i < m_controllerInfo.size(); i++){
			controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(i);
			if(cinf.m_controllerNo == controllerNo){
				m_aliasGroups = cinf.m_aliasGroups;
				m_controllerNo = controllerNo;
				m_startingGroupNo = totalGroups; 
				if(adjustGroupNo) adjustGroupNo(0); //fix device group numbering
				if(refresh) _refreshTree(cinf.m_resourceData);
				return;
			}
			totalGroups += cinf.m_aliasGroups.size() - 1;
		}		
	}

	/**
	 * Stores the selected node's row in the controllerInfo at position m_controllerNo of
	 * m_controllerInfo; nothing is saved without a selection.
	 */
	void saveSelectionPathInfo(){
        InfoTree.ResourceNode resNode = getTreeNodeByTreePath(m_devInfoTree.getSelectionPath());
		Object resData = null;
		if (resNode != null) {
			resData = resNode.getResourceData();
			controllerInfo cinf = (controllerInfo) m_controllerInfo.elementAt(m_controllerNo);
			if(cinf != null) cinf.m_resourceData = resData;
		}		
	}
	
	/**
	 * The first entry of m_controllerInfo is labelled active and any other controller inactive;
	 * with no entries every controller reads as active.
	 */
	String getControllerDesc(int controllerNo){
		if(m_controllerInfo == null || m_controllerInfo.size() < 1)
			return XmlNodeStr.ActiveController_text;
		
		controllerInfo cinf = (controllerInfo)m_controllerInfo.elementAt(0);
		if(controllerNo == cinf.m_controllerNo)
			return XmlNodeStr.ActiveController_text;		
		else
			return XmlNodeStr.InActiveController_text;
	}
	
	/**
	 * Load balancing needs a bridge, its configuration object, and that object's support flag.
	 */
	boolean supportDeviceAliasLoadBalance(){
		return m_guisb != null && m_guisb.xsb != null && 
			m_guisb.xsb.supportDeviceAliasLoadBalance();
	}
}
