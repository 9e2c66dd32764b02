/*
 * Builds and drives the console's navigation tree. The root is a bridge-list node, and each SAN
 * host becomes a bridge node placed under the root or under a group node. Expanding a bridge that
 * is not logged in runs the frame's login, and a failed login vetoes the expansion. Expanding a
 * report node loads its children on demand. Clicks and expansions update the shared
 * Global.isRemoteXML and Global.currentGuiSANBridge state. An inner renderer draws labels with
 * layered mask icons, and an inner editor renames device nodes and writes the new name through the
 * server transaction helpers.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.HelpFrame;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReports;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiReports;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SANHostList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree registers itself as its own will-expand listener, so expansion events run login and
 * lazy loading on the event thread before the expansion takes effect.
 */
public class XMLTree extends JTree implements IExportedTree, TreeWillExpandListener {
    /**
     * Copy of Global.isRemoteXML taken in init. The click and expand handlers restore the global
     * from it before they may force it to false for one bridge.
     */
    private boolean m_bActual_isRemoteXML = true;
	/**
	 * Added to the size of ConsoleFontTable.Dialog_Plain_12 to give the minimum row height when a
	 * theme is on (see resetUI).
	 */
	private static final int TREE_NODE_GAP = 12;
	/**
	 * Row height set by init and by setDefaultRowHeight.
	 */
	private static final int DEFAULT_ROW_HEIGHT = 24;
	
	/**
	 * Accessibility settings taken from the main frame. resetUI reads them for icons and row
	 * height, and the renderer reads them for selection colors.
	 */
	AccessibilityPackage accPkg;
	
	/************************************************************
	 * Constructor Name: 		XMLTree
	 * Constructor Description:	constructor
	 ************************************************************/
	public XMLTree(ConsoleDataPanel panel) {
		// Global.frame must be a ConsoleFrame, or this cast throws. accPkg is assigned before init
		// so that the resetUI call inside init sees it.
		accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		init();
	}
	
	/************************************************************
	 * Method Name: init
	 * Method Description: Initializes the tree.
	 ************************************************************/
	private void init() {
		// Publishes this instance as the global tree before the model and nodes are built.
		Global.tree = this;
		
		// Font name, size and style come from console properties, defaulting to Dialog, 16 and
		// PLAIN.
		String fontName = ConsoleProperty.getParameter("Console.Tree.Font.Name", "Dialog");
		int fontSize = ConsoleProperty.getParameterInt("Console.Tree.Font.Size", 16);
		String fontStyle = ConsoleProperty.getParameter("Console.Tree.Font.Style", "PLAIN");

		Font m_font = new Font(fontName, Util.getFontStyle(fontStyle), fontSize);
	
		// Only one node can be selected at a time. The key handler and the editor both work on a
		// single current node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setOpaque(false);
		setFont(m_font);
		setBackground(Color.white);
		// Editing is enabled, but LabelCellEditor refuses mouse-started edits and non-device
		// nodes, so in practice only keyboard renames of device nodes occur.
		setEditable(true);
		// When editing is interrupted (for example by selecting another node), JTree calls
		// stopCellEditing, so the rename is validated and applied instead of silently dropped.
		setInvokesStopCellEditing(true);
		setRootVisible(true);
		setShowsRootHandles(false);
		
		setRowHeight(DEFAULT_ROW_HEIGHT);
		// Removes the Ctrl+A select-all binding. The key listener below also consumes the same
		// keystroke.
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		
		putClientProperty("JTree.lineStyle", "Angled");
		// Called only after the row height is set, because resetUI may keep or replace that
		// height.
		resetUI();
		
		LabelCellEditor labelCellEditor = new LabelCellEditor(this);
		setCellEditor(labelCellEditor);

		//create the root node of the tree
		XSANConfig xsc = new XSANConfig();
		// The root node is a bridge list backed by a fresh, empty XSANConfig. Every host node is
		// attached beneath it.
		GuiSANBridgeList guisbl = new GuiSANBridgeList();
		guisbl.setSANConfig(xsc);
		guisbl.setAllowsChildren(true);
		// the GuiSANBridgeList is initially expanded
		setExpandedState(GuiUtil.getTreePath(guisbl), true);
		
		// remember the initial setting; bridges from X-ray or archives override it
		m_bActual_isRemoteXML = Global.isRemoteXML;

		//build tree data model
		DefaultTreeModel treeModel = new XMLTreeModel(guisbl);
		// Makes the model judge leaves by getAllowsChildren rather than by child count. A bridge
		// that allows children therefore shows an expand handle even before its contents are
		// loaded, and expanding it reaches treeWillExpand.
		treeModel.setAsksAllowsChildren(true);
		//build GUI tree
		setModel(treeModel);
		// Shared model reference used by other console code.
		Global.treeModel = treeModel;
		
		//insert SAN Host into tree
		Enumeration enumHost = SANHostList.elements();
		
		// Each host is placed in one of three ways. A multi-node group is checked first, then an
		// ordinary group, and otherwise the host goes directly under the root. For example, with
		// multi-node groups shown and hosts A to E all in group G: if G's member count reaches 4
		// after A to D, E is added under the root with children allowed.
		while (enumHost.hasMoreElements()) {
			SANHost host = (SANHost) enumHost.nextElement();
			if (Global.showMultiNodeGuiGroup && host.isInMNGroup()) {
				GuiGroup guig = GuiUtil.getGuiGroupByName(host.getMNGroup());
				// A null result means the group has not been created yet. Each group node is
				// therefore added once and reused for later hosts with the same group name.
				if (guig == null) {
					guig = new GuiGroup(host.getMNGroup());
					GuiUtil.addChildNodeToTree(guig, guisbl, true);
					// a newly added group is shown expanded
					setExpandedState(GuiUtil.getTreePath(guig), true);
				}

				// once the group holds four members, further bridges go directly under the root
				if (guig.MNtheNumberOftheGroupChildren() >= 4) {
					GuiSANBridge guisb = new GuiSANBridge(host);
					guisb.setAllowsChildren(true);
					GuiUtil.addChildNodeToTree(guisb, guisbl, true);
				} else {
					GuiSANBridge guisb = new GuiSANBridge(host);
					// Bridges placed inside a group are added without setAllowsChildren(true),
					// unlike bridges added at root level.
					GuiUtil.addChildNodeToTree(guisb, guig, true, false, false);
				}
			} else if (Global.showGuiGroup && host.isInGroup()) {
				GuiGroup guig = GuiUtil.getGuiGroupByName(host.getGroup());
				if (guig == null) {
					guig = new GuiGroup(host.getGroup());
					GuiUtil.addChildNodeToTree(guig, guisbl, true);
					// a newly added group is shown expanded
					setExpandedState(GuiUtil.getTreePath(guig), true);
				}
				GuiSANBridge guisb = new GuiSANBridge(host);
				GuiUtil.addChildNodeToTree(guisb, guig, true, false, false);
			} else {
				GuiSANBridge guisb = new GuiSANBridge(host);
				guisb.setAllowsChildren(true);
				GuiUtil.addChildNodeToTree(guisb, guisbl, true);
			}
		}
		
		// The renderer is installed after the nodes exist. It is a single label reused for every
		// row.
		setCellRenderer(new XMLCellRenderer());
		
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// The modifier check is an exact equality, so only plain Ctrl+A is swallowed.
				// Ctrl+Shift+A passes through.
				if (e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_A) {
					e.consume();
					return;
				}
				
				// F2 renames only renamable device nodes
				if (e.getKeyCode() == KeyEvent.VK_F2) {
					// F2 is JTree's start-editing key. Consuming it in this listener runs before
					// key bindings are processed, so editing never starts on nodes that cannot be
					// renamed.
					GuiNode guiNode = (GuiNode) Global.currentTreeNode;
					if (!(guiNode instanceof GuiPhysicalDev)
						&& !(guiNode instanceof GuiVirtualDev)
						&& !(guiNode instanceof GuiReplicaDisk)
						&& !(guiNode instanceof GuiNASDevice)
						&& !(guiNode instanceof GuiVirtualTapeLibrary)
						&& !(guiNode instanceof GuiVirtualTapeDrive)) {

						e.consume();
						return;
					}
				}

			}
		});
		// Registers this tree for treeWillExpand and treeWillCollapse.
		addTreeWillExpandListener(this);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// The path is null when the click lands outside any row.
					TreePath path = getPathForLocation(e.getX(), e.getY());

					// Compares by reference. A click on any other path cancels the active edit and
					// moves the selection, so the edit is discarded rather than committed.
					if (XMLTree.this.getEditingPath() != path) {
						XMLTree.this.cancelEditing();
						XMLTree.this.setSelectionPath(path);
					}
					// A click on empty space only clears the edit and selection. The remote-XML
					// flag and current bridge are left unchanged.
					if (path == null) {
						return;
					}
					// reset isRemoteXML first; it is set to false below
					// for bridges from X-ray or archives
					Global.isRemoteXML = m_bActual_isRemoteXML;
					
					//set current gui node based on tree node selected.
					GuiNode guiNode = (GuiNode) path.getLastPathComponent();

					// Root and group nodes have no owning bridge, so clicking them leaves
					// Global.currentGuiSANBridge as it was.
					if (!(guiNode instanceof GuiSANBridgeList || guiNode instanceof GuiGroup)) {
						// Finds the bridge that owns the clicked node and makes it the current
						// bridge.
						Global.currentGuiSANBridge = GuiUtil.getGuiSANBridge(guiNode);
						if (Global.currentGuiSANBridge != null) {
							((GuiSANBridge) Global.currentGuiSANBridge).destroyPopupWindow();
							// bridges from X-ray or archives use local XML
							if (((GuiSANBridge) Global.currentGuiSANBridge).m_bFromXray
								|| ((GuiSANBridge) Global.currentGuiSANBridge).m_bFromArchive)
								Global.isRemoteXML = false;
						}
					}

				} catch (Exception ex) {
				}
			}
		});

	}

	/**
	 * The help frame is created lazily once and reused. The page is loaded and the window centred
	 * even when visable is false, and dispose releases the window right after the visibility
	 * change.
	 */
	public void displayHelp(String url, boolean visable, boolean dispose) {
		if (Global.helpFrame == null) {
			Global.helpFrame = new HelpFrame(false);
		}
		
		((HelpFrame) Global.helpFrame).setPage2(url, "");
		Util.centerWindow(Global.frame, Global.helpFrame);
		Global.helpFrame.setVisible(visable);
		if (dispose)
			Global.helpFrame.dispose();
	}
	
	 /**
     * Call when the user is attempting to collapse a node.
     *
     * @param   e           the tree expansion event
     * @exception           ExpandVetoException      may be thrown to signal that
     *                      the collapse should not be allowed to happen.
     */
    public void treeWillCollapse(TreeExpansionEvent e)
        throws ExpandVetoException {
		// Collapsing is never vetoed. For nodes below a bridge it only resets that bridge's
		// timeout.
		TreePath path = e.getPath();
		GuiNode guiNode = (GuiNode) path.getLastPathComponent();
		// The root and group nodes have no owning bridge, so they return without touching any
		// timeout.
		if (guiNode instanceof GuiSANBridgeList || guiNode instanceof GuiGroup) {
			return;
		} 
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb != null){
			guisb.resetTimeout();
		}
	}

    /**
     * Call when the user is attempting to expand a node.
     *
     * @param   e           the tree expansion event
     * @exception           ExpandVetoException      may be thrown to signal that
     *                      the expansion should not be allowed to happen.
     */
    public void treeWillExpand(TreeExpansionEvent e)
        throws ExpandVetoException {
		// The steps run in this order: reset the owning bridge's timeout and remote-XML flag, load
		// report children, then log in to an unconnected bridge. Only a failed login vetoes the
		// expansion.
		TreePath path = e.getPath();
		GuiNode guiNode = (GuiNode) path.getLastPathComponent();
		GuiSANBridge guisb = null;
		// For any node under a bridge, the flag is set per bridge. X-ray or archive bridges get
		// false, and others get the value captured in init.
		if (!(guiNode instanceof GuiSANBridgeList || guiNode instanceof GuiGroup)) {
			guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null){
				guisb.resetTimeout();
				// if the bridge is from X-ray or an archive, 
				// set the global variable to false, otherwise reset to m_bActual_isRemoteXML.
				if (guisb.m_bFromXray || guisb.m_bFromArchive)
					Global.isRemoteXML = false;
				else 
					Global.isRemoteXML = m_bActual_isRemoteXML; 
			}
		}

		// Report, JF report and schedule nodes load their children each time they are about to
		// expand, then return before any login logic.
		if (guiNode instanceof GuiReports) {
			((GuiReports) guiNode).loadReportNodes();
			return;
		}
		if (guiNode instanceof GuiJFReports) {
			((GuiJFReports) guiNode).loadReportNodes();
			return;
		}
		if (guiNode instanceof GuiJFSchedReports) {
			((GuiJFSchedReports) guiNode).loadSchedules();
			return;
		}

		// Past this point only bridge nodes are handled. Other nodes expand freely.
		if (!(guiNode instanceof GuiSANBridge)) {
			 return;
		}

		guisb = (GuiSANBridge) guiNode;

		// A logged-in bridge expands without another login.
		if (guisb.getHost().isLoggedIn()) {
			 return;
		}
		((IConsoleFrame)Global.frame).setBusy(true);
		int rc = 0;
		try {
			SANHost sHost = guisb.getHost();
			sHost.setForceLogin(false);
			sHost.setUserSameUser(true);
	
			// Bridges already inside a group node use the multi-node login selection. Bridges
			// elsewhere use the plain login.
			if (guisb.isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame())
				rc = ((IConsoleFrame)Global.frame).loginToBridgeWithMNloginSelection(guisb, false, false);
			else 
				rc = ((IConsoleFrame)Global.frame).loginToBridge(guisb);
				
			((IConsoleFrame)Global.frame).loginPopupMessageIfAny(rc);
		} catch (Exception ex) {
			// Any exception during login counts as a failure, so the expansion will be vetoed.
			rc = -1;
		}
		
		// refresh the right pane too
		if (Global.currentTreeNode == guisb)
			guisb.refreshViewPanel();
		((IConsoleFrame)Global.frame).setBusy(false);
		 
		// A non-zero code throws ExpandVetoException after the busy state is cleared, so the node
		// stays collapsed and updateMenuState is skipped.
		if (rc != 0) {
			throw new ExpandVetoException(e);
		} else  {
			// On success, the bridge's view panel is refreshed if it is current. Otherwise the
			// bridge is selected.
			if (Global.currentTreeNode == guisb) {
				guisb.refreshViewPanel(); 
			} else 
				setSelectionPath(path);
		}		
		guisb.updateMenuState(true);
	}


	/**
	 * One JLabel is configured and returned for every row, so every property that depends on the
	 * node must be set again on each call.
	 */
	class XMLCellRenderer extends JLabel implements TreeCellRenderer {
		ImageIcon iconImage = null;
		private ImageIcon m_expandingImage = null;
		
		public XMLCellRenderer() {
		}
		
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
			// Every node in the model must implement IConsoleDataNode, or this cast throws.
			IConsoleDataNode dataNode = (IConsoleDataNode) treeNode;
			// The label is opaque only when selected, so the selection background is painted. A
			// node with its own color is drawn bold in that color whether selected or not.
			if (sel) {
			    setOpaque(true);
			    if(dataNode.getColor() != null){
			            setForeground(dataNode.getColor());
			                setFont(ConsoleFontTable.Dialog_Bold_12);
			            }else{
			                setForeground(accPkg.getTreeSelectionForegroundColor());
			                setFont(ConsoleFontTable.Dialog_Plain_12);
			            }
				setBackground(accPkg.getTreeSelectionBackgroundColor()); 
			} else{
				setOpaque(false);
				
				if(dataNode.getColor() != null){
					setForeground(dataNode.getColor());
					setFont(ConsoleFontTable.Dialog_Bold_12);
				}else{
					setFont(ConsoleFontTable.Dialog_Plain_12);
					setForeground(ConsoleFontTable.getFontColor());
				}
			}
			
			// The text comes from the node's label, not its toString.
			setText(dataNode.getLabel());
			// overlay the corner mask icons on the node icon
			iconImage = Util.mergeImages(Gallery.getImageIcon(dataNode.getIconName()), Gallery.getImageIcon(dataNode.getTRMaskIconName()), 1);
			// Each merge adds one corner mask over the previous result. The position argument
			// pairs with the getter: top-right 1, bottom-right 3, top-left 2, bottom-left 4.
			iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getBRMaskIconName()), 3);
			iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getTLMaskIconName()), 2);
			iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(dataNode.getBLMaskIconName()), 4);
		
			setIcon(iconImage);
				
			// Revalidates so the label's size reflects the new text, font and icon before the tree
			// measures the row.
			invalidate();
			validate();
			return this;
		}


					
	}
	

	
	/**
	 * Rename editor: an icon label beside a text field. The edited node itself is returned as the
	 * editor value, and the new name is applied directly to it and its XML objects in
	 * stopCellEditing.
	 */
	class LabelCellEditor extends JPanel implements TreeCellEditor, ActionListener {
		/**
		 * The node being edited. It is set by getTreeCellEditorComponent and read by
		 * stopCellEditing.
		 */
		GuiNode m_item = null;
		/**
		 * Listeners that JTree registers. The stop and cancel methods notify them by hand.
		 */
		Vector m_listeners = null;
		JTree m_tree = null;
		JTextField m_editor = null;
		Font font = ConsoleFontTable.Dialog_Plain_16;
		JLabel iconL = new JLabel();
	    int m_lastRow = -1;
	    long m_lastClick = 0;
	    GuiNode guiNode = null;
		
		public LabelCellEditor(JTree tree) {
			m_tree = tree;
			m_listeners = new Vector();

			m_editor = new JTextField();
			m_editor.setFont(m_tree.getFont());
			m_editor.addActionListener(this);
			// Focus entering the field selects all text for quick overwrite. Focus leaving cancels
			// the edit, so typed text is dropped.
			m_editor.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					m_editor.selectAll();
				}

				public void focusLost(FocusEvent e) {
					m_tree.cancelEditing();
				}
			});
			
			setLayout(new BorderLayout(2, 2));
			add(iconL, BorderLayout.WEST);
			add(m_editor, BorderLayout.CENTER);

		}

		/**
		 * Returning null for any node that is not a device type leaves nothing to edit.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			if (!(value instanceof DefaultMutableTreeNode)) {
				return null;
			}

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			m_item = (GuiNode) node;
			
			if (!((m_item instanceof GuiPhysicalDev)||(m_item instanceof GuiVirtualDev)||(m_item instanceof GuiReplicaDisk)
				|| (m_item instanceof GuiNASDevice)|| (m_item instanceof GuiVirtualTapeLibrary)|| (m_item instanceof GuiVirtualTapeDrive))) {
				return null;
			}

			// Virtual and physical devices start from their XML name, and the other device types
			// start from their tree label.
			if (m_item instanceof GuiVirtualDev) {
				m_editor.setText(((GuiVirtualDev) m_item).xvd.getName());
			} else if (m_item instanceof GuiPhysicalDev) {
				m_editor.setText(((GuiPhysicalDev) m_item).xpd.getName());
			} else {
				m_editor.setText(m_item.getLabel());
			}
			m_editor.setFont(ConsoleFontTable.Dialog_Plain_12);
			iconL.setIcon(Gallery.getImageIcon(m_item.getIconName()));
			FontMetrics fontMetrics = m_editor.getFontMetrics(m_editor.getFont());
			// Only the width is changed, so the field keeps its current height. For example,
			// "disk1" (5 characters) gets 10 widths of 'W'. A 14-character name gets its own pixel
			// width plus 2 widths of 'W'.
			Dimension dims = m_editor.getSize();//keeps the current height of the text field
			int cWidth = fontMetrics.charWidth('W');
			if(m_editor.getText().length()<10)
				dims.width=cWidth*10;
			else{
				int sWidth = fontMetrics.stringWidth(m_editor.getText());
				dims.width=sWidth+cWidth*2;
			}
			m_editor.setPreferredSize(dims);

			return this;
		}

		/**
		 * The node itself is the edit result. The rename has already been applied in
		 * stopCellEditing.
		 */
		public Object getCellEditorValue() {
				return m_item;
		}

		/**
		 * Mouse events never start editing. Keyboard (F2) or programmatic requests may.
		 */
		public boolean isCellEditable(EventObject evt) {
			// editing is never started by the mouse
			if (evt instanceof MouseEvent) {
				return false;
			}
	 
			return true;
		}

		public void addCellEditorListener(CellEditorListener l) {
			m_listeners.addElement(l);
		}

		public void removeCellEditorListener(CellEditorListener l) {
			m_listeners.removeElement(l);
		}

		/**
		 * Pressing Enter in the text field commits through stopCellEditing.
		 */
		public void actionPerformed(ActionEvent e) {
			stopCellEditing();
		}

		/**
		 * Moving focus to the field triggers its focusGained handler, which selects the existing
		 * text.
		 */
		public boolean shouldSelectCell(EventObject evt) {
			m_editor.requestFocus();
			return true;
		}

		/*
		called when [enter] is hit or editing is interrupted
		*/
		public boolean stopCellEditing() {

			// The name is trimmed before every check and before it becomes the label. Returning
			// false keeps the editor open, except where cancelCellEditing is called first.
			String name = m_editor.getText().trim();
			String oldName = null;
			// Virtual disks, replica disks, tape libraries and tape drives share these checks: not
			// empty, at most 32 characters, and a valid XML name. A 33-character name is rejected
			// and the editor stays open for correction.
			if (m_item instanceof GuiVirtualDev || m_item instanceof GuiReplicaDisk
				|| m_item instanceof GuiVirtualTapeLibrary || m_item instanceof GuiVirtualTapeDrive) {
				
				if (name.length() == 0) {
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_VirtualDeviceNameCannnotBeEmpty_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				if (name.length() > 32) {
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_VirtualDeviceNameExceedMaximumLength_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				if (!XmlUtil.isValidXMLName(name)) {
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_CannotContainInvalidCharacters_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				XVirtualDev xvd = null;
				if (m_item instanceof GuiVirtualDev) {
					GuiVirtualDev guivd = (GuiVirtualDev) m_item;
					if (guivd == null) {
						return false;
					}
					xvd = guivd.xvd;
				} else if (m_item instanceof GuiReplicaDisk) {
					GuiReplicaDisk guird = (GuiReplicaDisk) m_item;
					if (guird== null) {
						return false;
					}
					xvd = guird.xvd;
				} else if (m_item instanceof GuiVirtualTapeLibrary) {
					GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) m_item;
					if (guivtl == null) {
						return false;
					}
					// Tape libraries must also have a library name that is unique according to
					// GuiUtil.isUniqueLibraryName.
					if(!GuiUtil.isUniqueLibraryName(m_item, name)){
						JOptionPane.showMessageDialog(Global.frame, CommonWizardStr.warningCreateVLibDuplicateName, "Cannot Rename Tape", JOptionPane.ERROR_MESSAGE);
						return false;
					}
					xvd = guivtl.xvtl;
				} else if (m_item instanceof GuiVirtualTapeDrive) {
					GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) m_item;
					if (guivtd == null) {
						return false;
					}
					xvd = guivtd.xvtd;
				}
				
				if (xvd == null) {
					return false;
				}
				
				XSANBridge xsb = xvd.getSANBridge();
				
				oldName = xvd.getName();
				// An exact match with the current name cancels the edit without any server work.
				if (name.equals(xvd.getName())) {
					cancelCellEditing();
					return false;
				}
				
				// A change of letter case only, such as "Disk1" to "disk1", skips the
				// duplicate-name check on the bridge.
				if (!oldName.equalsIgnoreCase(name)) {
					if (xsb.doesVirtualDevNameExist(name)) {
						JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_DuplicateVirtualDeviceName_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
						return  false;
					}
				}
				
				// The XML device and every connection and Fibre Channel entry referring to it get
				// the new name before the transaction. This way updateIPStorPartition writes
				// consistent names.
				xvd.setName(name);
							
				Enumeration enumVDC = xvd.enumVirtualDevConnections();
				while (enumVDC.hasMoreElements()) {
					XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
					xvdc.setVDevName(name);
				}
				
				Enumeration enumFCD = xvd.enumFibreChannelDevices();
				while (enumFCD.hasMoreElements()) {
					XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
					xfcd.setVDevName(name);
				}
				
				// need to rename the IPS partition
				if (GuiUtil.beginTransaction(m_item, 0, true, ConsoleStr.XMLTree_IPStorConsole_title) != 0) {
					setVDevNames(xvd, oldName);
					return false;
				}
							
				// Writes the bridge's partition data with the new names.
				XmlUtil.updateIPStorPartition(xsb);
				if (m_item instanceof GuiVirtualDev) {
					// If the device rename fails, the old names are restored and written back, and
					// the transaction is closed. Each of the four device branches does the same.
					if(((GuiVirtualDev) m_item).renameDevice(name)!= 0){
						setVDevNames(xvd, oldName);
						XmlUtil.updateIPStorPartition(xsb);
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}else if (m_item instanceof GuiReplicaDisk) {
					if(((GuiReplicaDisk) m_item).renameDevice(name)!= 0){
						setVDevNames(xvd, oldName);
						XmlUtil.updateIPStorPartition(xsb);
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}else if (m_item instanceof GuiVirtualTapeLibrary) {
					if(((GuiVirtualTapeLibrary) m_item).renameDevice(name)!= 0){
						setVDevNames(xvd, oldName);
						XmlUtil.updateIPStorPartition(xsb);
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}else if (m_item instanceof GuiVirtualTapeDrive) {
					if(((GuiVirtualTapeDrive) m_item).renameDevice(name)!= 0){
						setVDevNames(xvd, oldName);
						XmlUtil.updateIPStorPartition(xsb);
						GuiUtil.endTransaction(m_item);
						return false;
					}
				}
				// The transaction is ended only after a successful rename, so the failure paths
				// above end it themselves.
				GuiUtil.endTransaction(m_item);
			}
			else if (m_item instanceof GuiPhysicalDev)
			{
				// Physical devices are renamed wholly by GuiUtil.changePhysicalDevName, and a
				// false result cancels the edit.
				if (!GuiUtil.changePhysicalDevName((GuiPhysicalDev) m_item, name))
				{
					cancelCellEditing();
					return false;
				}
			}
			else if(m_item instanceof GuiNASDevice )
			{
				// NAS devices allow up to 64 characters with their own character rule. Unlike
				// virtual devices, each failed check cancels the edit.
				if (name.length() == 0) 
				{
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_VirtualDeviceNameCannnotBeEmpty_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}
				if (name.length() > 64) 
				{
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_NASDeviceNameExceedMaximumLength_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}
					
				if (!XmlUtil.isValidNASDeviceName(name)) 
				{
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_NASDeviceNameIllegalCharacters_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					cancelCellEditing();
					return false;
				}
				
				GuiNASDevice guind = (GuiNASDevice) m_item;
				 
				XVirtualDev xvd = guind.xvd;				
				if (xvd == null)
				{
					// A NAS node without XML data returns false without cancelling, so the editor
					// stays open.
					return false;
				}
				
				XSANBridge xsb = xvd.getSANBridge();
				
				oldName = xvd.getName();
				
				if (name.equals(xvd.getName())) 
				{
					cancelCellEditing();
					return false;
				}
				
				if (!oldName.equalsIgnoreCase(name)) 
				{
					if (xsb.doesVirtualDevNameExist(name)) 
					{
						JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_DuplicateVirtualDeviceName_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
						cancelCellEditing();
						return  false;
					}
				}
				
				// For a change beyond letter case on a failover bridge, the name must also be free
				// on the logged-in failover partner.
				if (!oldName.equalsIgnoreCase(name))
				{
					if (xsb.hasFailoverSetup())
					{
						// The bridge's user object must be its GuiSANBridge, or the cast throws.
						GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
						
						// the name must also be unique on the failover partner
						XSANBridge xsbFP = guisb.getLoggedInFailoverPartner();
						
						// When no logged-in partner is returned, the partner check is skipped.
						if (xsbFP != null) 
						{
							if(xsbFP.doesVirtualDevNameExist(name))
							{
								JOptionPane.showMessageDialog(Global.frame, ConsoleStr.XMLTree_DuplicateVirtualDeviceNameInFoPartner_text, ConsoleStr.XMLTree_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
								cancelCellEditing();
								return false;
							}
						}
					}
				}
				
				String msg = ConsoleStr.XMLTree_MakeSureRenameNasResource_text;
				
				// The user must confirm the NAS rename, and any answer other than OK cancels the
				// edit.
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame,msg);
				confirmDialog.show();
				
				if(!confirmDialog.isOKClicked())
				{
					cancelCellEditing();
					return false;
				}
				
				// Any non-zero code from the client rename returns false with the label unchanged.
				int rtn = guind.inforLocalClientRename(name);
				
				if(rtn!=0)
					return false;
				
			}
		
			// The label is set only on success. Listeners are then told editing stopped, which
			// lets JTree remove the editor.
			m_item.setLabel(name);
			ChangeEvent e = new ChangeEvent(this);
			for (int i = 0; i < m_listeners.size(); i++) {
				((CellEditorListener) m_listeners.elementAt(i)).editingStopped(e);
			}
		
			return true;
		}

		// sets the name on the device, its connections and its Fibre Channel devices
		private void setVDevNames(XVirtualDev xvd, String name) {
			// Used to roll back to the old name after a failed transaction or rename, covering the
			// same three places the forward rename set.
			xvd.setName(name);
			Enumeration enumVDC = xvd.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements()) {
				((XVirtualDevConnection) enumVDC.nextElement()).setVDevName(name);
			}
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			while (enumFCD.hasMoreElements()) {
				((XFibreChannelDevice) enumFCD.nextElement()).setVDevName(name);
			}
		}

		/**
		 * Cancelling only notifies listeners. Names already changed in stopCellEditing are not
		 * touched here.
		 */
		public void cancelCellEditing() {
			ChangeEvent e = new ChangeEvent(this);
			for (int i = 0; i < m_listeners.size(); i++) {
				((CellEditorListener) m_listeners.elementAt(i)).editingCanceled(e);
			}
		}
	}
	

	//Expand all rows
	private void expandAllRows() {
		// getRowCount is read on each pass, so rows revealed by an expansion are visited too. For
		// example, expanding row 0 with three children makes rows 1 to 3 visible, and the loop
		// reaches and expands them.
		TreePath treePath = null;
		DefaultMutableTreeNode node = null;
		
		for (int row = 0; row < getRowCount(); row++) {
			treePath = getPathForRow(row);
			node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			if (node.getChildCount() != 0)
				expandRow(row);
		}
		
	}
	
	/****************************************************************
	 * Method name: setExpandedState
	 * Method Description: overrides setExpandedState to make it
	 * accessible within this class.
	 ****************************************************************/
	public void setExpandedState(TreePath path, boolean state) {
		// Widens JTree's protected setExpandedState to public, so init and other console code can
		// open paths without firing will-expand listeners.
		super.setExpandedState(path, state);
	}

	
	/****************************************************************
	 * Method name: getHostnameList
	 * Method Description:	Returns an Enumeration containing the current SAN
	 *						hosts.
	 ****************************************************************/
	public Enumeration getHostnameList() {
		// This returns bridge nodes, not names. Root children must be groups (server or SIR) or
		// bridges, and group children must be bridges, or the cast throws.
		Vector vec = new Vector();
		// Scans only two levels: root children and, for group or SIR-group nodes, their children.
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

		DefaultMutableTreeNode node = null;
		for (Enumeration enumIS = root.children(); enumIS.hasMoreElements();) {
			node = (DefaultMutableTreeNode) enumIS.nextElement();
			if (node instanceof GuiGroup || node instanceof GuiSIRGroup) {
				Enumeration enumChild = node.children();
				while (enumChild.hasMoreElements()) {
				     DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) enumChild.nextElement();
				     GuiSANBridge bridge = (GuiSANBridge) childNode;
			    	 vec.addElement(bridge);
				}
			} else {
				GuiSANBridge bridge = (GuiSANBridge) node;
				vec.addElement(bridge);
			}
		}
		

		// Returns a snapshot, so later tree changes do not affect an enumeration already handed
		// out.
		return vec.elements();
	}

	/*************************************************************************
	 * Method name: getDefaultBridge
	 * Method Description: Traverse the list of GuiSANBridge and return the default member.
	 *************************************************************************/
	public final GuiSANBridge getDefaultBridge() {
		// Depth-first search from the root. The first bridge whose host reports isDefault wins,
		// and null means no default bridge exists.
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		GuiNode root = (GuiNode) model.getRoot();
		return getDefaultBridgeByNode(root);
		
	}
	
	private GuiSANBridge getDefaultBridgeByNode(GuiNode guinode) {
		Enumeration enumNode = guinode.children();
		while (enumNode.hasMoreElements()) {
			GuiNode node = (GuiNode) enumNode.nextElement();
			GuiSANBridge guisb = null;
			// Bridge nodes are tested but not descended into. Only non-bridge nodes such as groups
			// are searched recursively.
			if (node instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) node;
				if (guisb.getHost().isDefault()) {
					return guisb;
				}
			} else {
				guisb = getDefaultBridgeByNode(node);
				if (guisb != null)
					return guisb;
			}
		}
		return null;

	}

	
	// intentionally does nothing
	public final void collapseMainNodes(Object root) {
	}

	
	/*************************************************************************
	 * Method name: getGuiSANBridge
	 * Method Description:	Traverse tree to find the GuiSANBridge whose hostname
	 *						or host alias matches the given name.
	 *************************************************************************/
	public final synchronized GuiSANBridge getGuiSANBridge(String hostname) {
		// Depth-first search for the first bridge whose hostname or alias equals the argument
		// exactly, including case. It is synchronized on this tree and returns null when nothing
		// matches.
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		GuiNode root = (GuiNode) model.getRoot();
		return getGuiSANBridgeByNode(root, hostname);
	}
	
	private synchronized GuiSANBridge getGuiSANBridgeByNode(GuiNode guinode, String server) {
		Enumeration enumNode = guinode.children();
		while (enumNode.hasMoreElements()) {
			GuiNode node = (GuiNode) enumNode.nextElement();
			GuiSANBridge guisb = null;
			if (node instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) node;
				if (guisb.getHost().getHostname().equals(server) || guisb.getHost().getHostAlias().equals(server)) {
					return guisb;
				}
			} else {
				guisb = getGuiSANBridgeByNode(node, server);
				if (guisb != null)
					return guisb;
			}
		}
		return null;

	}


	/**
	 * Appends the bridge as the last child of the root through the model, so views are notified.
	 * Group membership is not considered.
	 */
	public void addBridgeTreeNode(GuiSANBridge guisb) {
		 DefaultTreeModel model = (DefaultTreeModel) getModel();
		 GuiNode guisbl = (GuiNode) model.getRoot();
		 model.insertNodeInto(guisb, guisbl, guisbl.getChildCount());
		 
	}

	// applies the accessibility settings to the tree
	public final void resetUI() { 
		// Without accessibility settings, the UI is left as it is.
		if (accPkg == null) return;
		
		// With no theme, the UI must be a BasicTreeUI for the cast to work. It gets the gallery's
		// expand and collapse icons and the default row height.
		if (!accPkg.isThemeOn()) {
			BasicTreeUI ui = (BasicTreeUI) getUI();
			if (ui != null) {
				ui.setCollapsedIcon(Gallery.getImageIcon("tree_collapsed.gif"));
				ui.setExpandedIcon(Gallery.getImageIcon("tree_expanded.gif"));
			}
			setDefaultRowHeight();
		} else {
			// With a theme, the row height is raised to the font size plus the gap when it is
			// below that, and otherwise reset to the default. For example, if the font size were
			// 14, a 24-pixel row would become 26.
			if (getRowHeight() < ConsoleFontTable.Dialog_Plain_12.getSize() + TREE_NODE_GAP)
				setRowHeight(ConsoleFontTable.Dialog_Plain_12.getSize() + TREE_NODE_GAP);
		    else 
				setDefaultRowHeight();
		}
   	}
   	
   	/**
   	 * Used by resetUI and available to callers that need to restore the standard row height.
   	 */
   	public void setDefaultRowHeight() {
		setRowHeight(DEFAULT_ROW_HEIGHT);
   }
	  

}
