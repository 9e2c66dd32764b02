/*
 * Builds a modeless Swing dialog that searches virtual tapes by barcode and then walks the tree to
 * each match in turn. A search asks the bridge of the currently selected tree node for tapes with
 * that barcode, through a progress dialog, and keeps the result in tv with tvidx as the cursor.
 * Prev and Next move the cursor, select the tree node holding that tape and scroll the node's view
 * to the tape's VID. If the node has to be selected first, the scroll waits for the node's
 * tape-load notification through the Observer callback. Other lookups find physical devices,
 * virtual devices, clients and tapes by other keys; each selects the node it finds and closes the
 * dialog.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p> This class displays a modeless dialog that lets the user search
 * virtual tapes by barcode and step through the matching tapes.
 */
public class FindGuiNode extends JDialog implements SupportContextHelp, Observer {
	// default margin used for the dialog layout.
	static final int DEFAULT_MARGIN = 15;
	
	/**
	 * Category choices; btnSearch_actionPerformed and LocateNode branch on which of these is
	 * selected.
	 */
	JRadioButton rbtnPhysical = new JRadioButton(ConsoleStr.FindGuiNode_rbtnPhysical_text);
	JRadioButton rbtnVirtual = new JRadioButton(ConsoleStr.FindGuiNode_rbtnVirtual_text);
	JRadioButton rbtnClient = new JRadioButton(ConsoleStr.FindGuiNode_rbtnClient_text);
	JRadioButton rbtnTape = new JRadioButton(ConsoleStr.FindGuiNode_rbtnTape_text);
	ButtonGroup grpOptions = new ButtonGroup();
	ButtonGroup grpSubOptions = new ButtonGroup();
	
	/**
	 * Physical-device keys: ACSL is typed as four colon-separated integers, GUID as free text.
	 */
	JRadioButton rbtnACSL = new JRadioButton(ConsoleStr.FindGuiNode_rbtnACSL_text);
	JRadioButton rbtnGUID = new JRadioButton(ConsoleStr.FindGuiNode_rbtnGUID_text);
	JTextField txtACSL = new JTextField();
	JTextField txtGUID = new JTextField();
	
	JRadioButton rbtnVdevID = new JRadioButton(ConsoleStr.FindGuiNode_rbtnVdevID_text);
	JRadioButton rbtnVdevName = new JRadioButton(ConsoleStr.FindGuiNode_rbtnVdevName_text);
	JTextField txtVdevID = new JTextField();
	JTextField txtVdevName = new JTextField();
	
	JRadioButton rbtnClientID = new JRadioButton(ConsoleStr.FindGuiNode_rbtnClientID_text);
	JRadioButton rbtnClientName = new JRadioButton(ConsoleStr.FindGuiNode_rbtnClientName_text);
	JTextField txtClientID = new JTextField();
	JTextField txtClientName = new JTextField();

	JRadioButton rbtnTapeBarcode = new JRadioButton(ConsoleStr.FindGuiNode_rbtnTapeBarcode_text);
	JRadioButton rbtnTapeID = new JRadioButton(ConsoleStr.FindGuiNode_rbtnTapeID_text);
	JRadioButton rbtnTapeName = new JRadioButton(ConsoleStr.FindGuiNode_rbtnTapeName_text);
	JTextField txtTapeBarcode = new JTextField();
	JTextField txtTapeID = new JTextField();
	JTextField txtTapeName = new JTextField();
	
	JButton btnSearch = new JButton(ConsoleStr.FindGuiNode_btnSearch_text);
	JButton btnPrev = new JButton(ConsoleStr.FindGuiNode_btnPrev_text);
	JButton btnNext = new JButton(ConsoleStr.FindGuiNode_btnNext_text);
	
	JButton btnCancel = new JButton(ConsoleStr.FindGuiNode_btnCancel_text);

	/**
	 * Bridge to the server behind the selected tree node; most lookups re-read it from
	 * Global.currentTreeNode first, because the selection can change while the dialog stays open.
	 */
	GuiSANBridge m_guisb = null;
	/**
	 * Target of the name models that RadioButtonListener builds and source of the selection read
	 * by ListValueListener.
	 */
	JList nameList = null;
	Vector vec =null;
	
	/**
	 * Tapes matched by the last barcode search; null when that search found none or failed before
	 * assignment.
	 */
	private Vector<BVirtualTape> tv;
	/**
	 * Cursor into tv; 0 after a search with hits, -1 after an empty one; read by
	 * resetIterButtonStatus.
	 */
	private int tvidx;
	/**
	 * Tree node holding curBvt; update compares the notifying observable with this node's
	 * tapeLoadObservable.
	 */
	private GuiNode guiNode = null;
	/**
	 * Tape the cursor points at; scrollInView scrolls to its VID.
	 */
	private BVirtualTape curBvt = null;
	
	/**
	 * FindGuiNode constructor. Perform the following:
	 * 1) Instantiate the caller node
	 * 2) Create the dialog panel
	 * @param parent
	 */
	public FindGuiNode(JFrame parent) {
		super(parent);

		// The bridge comes from the tree node that is selected when the dialog opens.
		GuiNode guiNode = (GuiNode)(Global.currentTreeNode);
		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
		// initPanel shows the dialog before returning, and the dialog is modeless, so the
		// constructor returns while the dialog stays open.
		initPanel();
	}

	/**
	 * Create canned dialog layout
	 */
	public void initPanel() {
		initPanelForEMC();
	}
		
	public void initPanelForEMC() {
		setTitle(ConsoleStr.FindGuiTape_titlePanel_text);

		int row = 0;
		int col = 0;
		String title = null;

		getContentPane().setLayout(new GridBagLayout());
		col = 0;
		title = ConsoleStr.FindGuiNode_lblFindBarcodeTag_text;
		JLabel lblFindBarcodeTag = new JLabel(title);
		// A fixed preferred size keeps the label width at 124 pixels, whatever its text.
		lblFindBarcodeTag.setPreferredSize(new Dimension(124, 12));
		getContentPane().add(lblFindBarcodeTag, 
				new GridBagConstraints(col, row, 1, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(DEFAULT_MARGIN-5, DEFAULT_MARGIN, DEFAULT_MARGIN-5, 0), 
						0, 0));
		col++;

		// add the text field next to the label for easy access
		getContentPane().add(txtTapeBarcode, 
				new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(DEFAULT_MARGIN-5, 2, DEFAULT_MARGIN-5, DEFAULT_MARGIN), 
						100, 0));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout());
		btnPanel.add(btnSearch);
		btnPanel.add(btnPrev);
		btnPanel.add(btnNext);
		btnPanel.add(btnCancel);
		// Row index is now 1, after the post-increment above, so the buttons sit below the barcode
		// row and span the whole width.
		getContentPane().add(btnPanel,
				new GridBagConstraints(0, row, 0, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(DEFAULT_MARGIN-5, DEFAULT_MARGIN, DEFAULT_MARGIN-5, DEFAULT_MARGIN), 
						0, 0));

		// Add action listener to buttons
		BtnAction btnAction = new BtnAction();
		btnSearch.addActionListener(btnAction);
		btnPrev.addActionListener(btnAction);
		btnNext.addActionListener(btnAction);
		btnCancel.addActionListener(btnAction);
		// Prev and Next stay disabled until a search returns more than one tape.
		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		
		// After panel is done, display it in the center of the frame.
		Util.centerWindow(Global.frame, this);
		pack();
		setVisible(true);
		// Enter in the barcode field triggers Search. This is set after setVisible, which returns
		// at once because the dialog is modeless.
		getRootPane().setDefaultButton(btnSearch);
		return;
	}
	
	/**
	 * <p> Nested class to handle button control
	 */	
	class BtnAction implements ActionListener {

		/**
		 * Routes all four buttons through one listener by comparing the event source with each
		 * button.
		 */
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();

			if(object == btnSearch) {
				btnSearch_actionPerformed(e);
			} else if (object == btnPrev) {
				btnPrev_actionPerformed(e);
			} else if (object == btnNext) {
				btnNext_actionPerformed(e);
			} else if (object == btnCancel) {
				btnCancel_actionPerformed(e);
			}
		}
	}

	void btnPrev_actionPerformed(ActionEvent e) {
		// A false flag steps backward; the second false marks a normal step rather than the first
		// display after a search.
		btnPrevNext_actionImpl(false, false);
	}

	void btnNext_actionPerformed(ActionEvent e) {
		btnPrevNext_actionImpl(true, false);
	}
	
	/**
	 * Method that executes the button-search action
	 * @param e
	 */
	void btnSearch_actionPerformed(ActionEvent e) {
		// Refreshes the bridge so the search uses the server of whatever node is selected now.
		GuiNode guiNode = (GuiNode)(Global.currentTreeNode);
		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
		// The barcode search always runs; the category lookups below run only when their radio
		// button is selected.
		findTapeNodeByBarcode();
		if(rbtnPhysical.isSelected())
		{
			FindPhysicalDevNode(m_guisb);
		}
		else if(rbtnVirtual.isSelected())
		{
			FindVirtualDevNode(m_guisb);
		}
		else if(rbtnClient.isSelected())
		{
			FindClientNode(m_guisb);
		}
		else if(rbtnTape.isSelected())
		{
			FindTapeNode(m_guisb);
		}
	}

	/**
	 * Method that executes the button-cancel action
	 * @param e
	 */
	void btnCancel_actionPerformed(ActionEvent e) {
		// Hides and releases the dialog; a later search needs a new FindGuiNode.
		setVisible(false);
		dispose();
	}
	
	void resetIterButtonStatus() {
		// With no list or a single tape there is nothing to step to. Example: size 3 at index 0
		// enables Next only (3-0>1), at index 1 enables both, at index 2 enables Prev only.
		if (tv == null || tv.size() <= 1) {
			btnNext.setEnabled(false);
			btnPrev.setEnabled(false);
		} else {
			btnNext.setEnabled((tv.size()-tvidx)>1);
			btnPrev.setEnabled(tvidx>0);
		}
	}
	
	/**
	 * Loads the tape at the cursor into view; firstTime resets the cursor to 0 instead of
	 * stepping.
	 */
	void btnPrevNext_actionImpl(boolean gonext, boolean firstTime) {
		if (tv == null || tv.size() == 0) return;
		if (!firstTime) {
			// The range check applies to the index before the step. Stepping past either end is
			// prevented by resetIterButtonStatus disabling the buttons at the ends.
			if (tvidx < 0 || tvidx > tv.size()-1) {
				System.err.println("Out of range");
				return;
			}
			if (gonext) tvidx++; else tvidx--;
		} else {
			tvidx = 0;
		}
		// Button states are updated before the tree moves, so they match the new index even if the
		// node lookup below fails.
		resetIterButtonStatus();
		BVirtualTape bvt = tv.get(tvidx);
		curBvt = bvt;
		// Finds the tree node that shows this tape; without it nothing is selected or scrolled.
		guiNode = BVTapeUtil.getLocationNode(bvt);
		if (guiNode == null) {
			System.err.println("bad guinode!");
			return;
		}
		// Selecting a different node makes it load its tapes, so this dialog registers as observer
		// first and does the scroll in update once the node reports its load.
		if (guiNode != Global.currentTreeNode) {
			guiNode.tapeLoadObservable.addObserver(this);
			GuiUtil.scrollPathToVisible(guiNode);
			GuiUtil.setSelectionPath(guiNode);
		} else {
			//call the below directly since we won't receive the event here.
			scrollInView();
		}
		
	}
	
	/**
	 * Handles a single notification: it scrolls to the current tape if the notifying node holds
	 * it and then removes itself from that node, so later notifications from the same node do
	 * nothing.
	 */
	public void update(Observable o, Object arg) {
		// A notification from any other observable, or one arriving with no current node or tape,
		// only unregisters this dialog.
		if (guiNode == null || curBvt == null || o != guiNode.tapeLoadObservable) {
			o.deleteObserver(this);
			return;
		}
		scrollInView();
		o.deleteObserver(this);
	}
	
	private void scrollInView() {
		if (guiNode == null || curBvt == null) {
			return;
		}
		// The button states are refreshed again after the tape is scrolled into view. If guiNode or
		// curBvt is null, the buttons keep their old states.
		guiNode.getView().scroll2Vid(curBvt.getVID());
		resetIterButtonStatus();
	}
	
	public void findTapeNodeByBarcode() {
		// Reads the bridge again, because this method can be called on its own, not only from
		// btnSearch_actionPerformed.
		m_guisb = GuiUtil.getGuiSANBridge(
				(GuiNode)Global.currentTreeNode);
		final String barcode = txtTapeBarcode.getText();
		if (barcode == null || barcode.equals("")) {
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_InvalidBarcode_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
			return;
		}

		BVirtualTapes tapes = null;
		// A one-element array lets the anonymous Callable report an exception back, since captured
		// locals must be effectively final.
		final Exception[] failure = new Exception[1];

		// The lookup runs through a progress dialog with a limit of 60. An exception inside the
		// call is logged and shown to the user as an error.
		SimpleTaskProcessDialog<BVirtualTapes> dlg = 
			new SimpleTaskProcessDialog<BVirtualTapes>(FindGuiNode.this, null, null, 
					new Callable<BVirtualTapes>(){
						public BVirtualTapes call() {
							BVirtualTapes res = null;
							res = null;
							try {
								res = BVTapeUtil.getBVTapesBySingleBarcode(m_guisb, barcode);
							}
							catch (Exception e) {
								System.err.println("Exception happened during rpc call BVTapeUtil.getBVTapesBySingleBarcode: " + e);
								failure[0] = e;
							}						
							return res;
						}														
					}, 60);
		// The result is read after the dialog returns; it stays null when the call threw.
		tapes = dlg.getResult();
		// A failed lookup leaves tv, tvidx and the buttons as they were after the previous search.
		if (failure[0] != null) {
			FSJOptionPane.showMessageDialog(FindGuiNode.this, 
					failure[0].toString(), 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
			return;
		}
		// No hits: clears the cursor and disables Prev and Next before the count message reports
		// zero.
		if (tapes == null || tapes.getNumVirtualTapes() == 0) {
			tv = null;
			tvidx = -1;
			resetIterButtonStatus();
		}
		// Stores the list even when it is empty; btnPrevNext_actionImpl then returns at once for
		// null or empty lists.
		tv = (tapes == null)? null : tapes.getVirtualTapes();
		// The count and barcode are joined by tabs, and a tab is passed as the third argument; for
		// 3 tapes with barcode AB12 the second argument is "3\tAB12\t".
		FSJOptionPane.showMessageDialog(FindGuiNode.this, 
        		Util.formatMessage(ConsoleStr.FindGuiNode_TapeFoundCount_text,
        			(tapes == null? 0 : tapes.getNumVirtualTapes())
        			+"\t"+barcode+"\t", "\t"), // Tape-found
				ConsoleStr.FindGuiNode_title, 
				FSJOptionPane.INFORMATION_MESSAGE);
		// Shows the first match; with any hits the cursor starts at 0.
		btnPrevNext_actionImpl(true, true);
	}
	
	/**
	 * Method that finds the physical device object based on the ACSL/GUID
	 * one desired, then scroll the tree and select the node.
	 * Close the dialog.  If the device is not found, display a pop up dialog.
	 * @param m_guisb
	 */
	public void FindPhysicalDevNode(GuiSANBridge m_guisb)
	{
		XPhysicalDev xpd = null;
		
		if(rbtnACSL.isSelected()) 
		{
			String acsl = txtACSL.getText();
			if(acsl == null || acsl.equals(""))
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidACSL_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Example: "1:0:2:5" gives adapter 1, channel 0, target 2, lun 5.
			StringTokenizer st = new StringTokenizer(acsl, ":");

			int adapter, channel, target, lun;

			// Fewer than four tokens make nextToken throw and non-numbers make parseInt throw;
			// both reach the same invalid-ACSL message. Extra tokens after the fourth are ignored.
			try {
				adapter = Integer.parseInt(st.nextToken());
				channel = Integer.parseInt(st.nextToken());
				target = Integer.parseInt(st.nextToken());
				lun = Integer.parseInt(st.nextToken());
			} catch (Exception e) {
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidACSL_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			
			xpd = m_guisb.xsb.getPhysicalDev(
					adapter
					, channel
					, target
					, lun
					);
		}
		
		else // search by GUID
		{
			String guid = txtGUID.getText();
			if(guid == null || guid.equals(""))
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidGUID_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Any branch that is not ACSL searches by GUID, so GUID is the default when neither
			// key is selected.
			xpd = m_guisb.xsb.getPhysicalDevByGuid(guid);
		}
		
		// The found device carries its tree node as user object; selecting it is the result, so
		// the dialog closes.
		if(xpd != null) 
		{
			GuiNode guiNode = (GuiNode)xpd.getUserObject(); 
			GuiUtil.scrollPathToVisible(guiNode);
			GuiUtil.setSelectionPath(guiNode);
			setVisible(false);
			dispose();
		} 
		else
		{
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_PhysicalDevNotFound_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Method that finds the virtual device object based on the vdev id/name
	 * one desired, then scroll the tree and select the node.
	 * Close the dialog.  If the device is not found, display a pop up dialog.
	 * @param m_guisb
	 */
	public void FindVirtualDevNode(GuiSANBridge m_guisb)
	{
		XVirtualDev xvd = null;
		
		if(rbtnVdevID.isSelected()) 
		{
			int id;
			try {
				// Empty or non-numeric text throws NumberFormatException ("" included) and is
				// reported as an invalid ID.
				id = Integer.parseInt(txtVdevID.getText());
			} catch (NumberFormatException nfe) {
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidVirtualDevID_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			
			xvd = m_guisb.xsb.getVirtualDev(id);
		}
		else // search by name
		{
			String vdevName = txtVdevName.getText();
			if(vdevName == null || vdevName.equals(""))
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidVirtualDevName_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Same getVirtualDev name as the ID branch, called with a String instead of an int.
			xvd = m_guisb.xsb.getVirtualDev(vdevName);
		}
		
		if(xvd != null)
		{
			GuiNode guiNode = (GuiNode)xvd.getUserObject(); 
			GuiUtil.scrollPathToVisible(guiNode);
			GuiUtil.setSelectionPath(guiNode);
			setVisible(false);
			dispose();
		} 
		else
		{
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_VirtualDevNotFound_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
		}
	}
    
	/**
	 * Method that finds the client device object based on the client id/name
	 * one desired, then scroll the tree and select the node.
	 * Close the dialog.  If the device is not found, display a pop up dialog.
	 * @param m_guisb
	 */
	public void FindClientNode(GuiSANBridge m_guisb)
	{
		XSANClientList xscl = m_guisb.xsb.getSANClientList();
		
		// When the bridge has no client list, the method returns without a message.
		if(xscl != null)
		{
			XSANClient xsc = null;

			if(rbtnClientID.isSelected()) 
			{
				int id;
				try {
					id = Integer.parseInt(txtClientID.getText());
				} catch (NumberFormatException nfe) {
					FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
							ConsoleStr.FindGuiNode_InvalidClientID_text, 
							ConsoleStr.FindGuiNode_title, 
							FSJOptionPane.ERROR_MESSAGE);
					return;
				}
	
				xsc = xscl.getSANClient(id);
			}
			else // search by name
			{
				String clientName = txtClientName.getText();
				if(clientName == null || clientName.equals(""))
				{
					FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
							ConsoleStr.FindGuiNode_InvalidClientName_text, 
							ConsoleStr.FindGuiNode_title, 
							FSJOptionPane.ERROR_MESSAGE);
					return;
				}
				
				xsc = xscl.getClient(clientName);
			}
			
			if(xsc != null)
			{
				// Client nodes are GuiSANClient instances, unlike the GuiNode casts used for
				// devices and tapes.
				GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
				GuiUtil.scrollPathToVisible(guisc);
				GuiUtil.setSelectionPath(guisc);			
				setVisible(false);
				dispose();
			} 
			else
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_ClientNotFound_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Method that finds the virtual tape object based on the tape barcode/id/name
	 * one desired, then scroll the tree and select the node.
	 * Close the dialog.  If the tape is not found, display a pop up dialog.
	 * @param m_guisb
	 */
	public void FindTapeNode(GuiSANBridge m_guisb)
	{
		XVirtualDev xvd = null;
		
		if(rbtnTapeBarcode.isSelected()) 
		{
			String barcode = txtTapeBarcode.getText();
			if(barcode == null || barcode.equals(""))
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidBarcode_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			// Barcode lookup here uses the bridge's local configuration, not the remote call of
			// findTapeNodeByBarcode.
			xvd = m_guisb.xsb.findVirtualTapeByBarcode(barcode, true);		
		}
		else if(rbtnTapeID.isSelected()) 
		{
			int id;
			try {
				id = Integer.parseInt(txtTapeID.getText());
			} catch (NumberFormatException nfe) {
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidTapeID_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}

			xvd = m_guisb.xsb.getVirtualDev(id);	
		}
		else if(rbtnTapeName.isSelected()) 
		{
			String tapeName = txtTapeName.getText();
			if(tapeName == null || tapeName.equals(""))
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_InvalidTapeName_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			xvd = m_guisb.xsb.getVirtualDev(tapeName);
		}
		
		// If none of the three tape keys is selected, xvd stays null and the not-found message
		// appears.
		if(xvd != null)
		{
			GuiNode guiNode = (GuiNode) xvd.getUserObject(); 
			GuiUtil.scrollPathToVisible(guiNode);
			GuiUtil.setSelectionPath(guiNode);
			setVisible(false);
			dispose();
		} 
		else
		{
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_TapeNotFound_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
		}
	}
	
	class RadioButtonListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
    		// Refreshes the bridge so the name list reflects the server of the node selected now.
    		GuiNode guiNode = (GuiNode)(Global.currentTreeNode);
    		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
    		
	    	Object source = e.getSource();
	    	
	    	if(source == rbtnPhysical || source == rbtnACSL || source == rbtnGUID)
	    	{
	    		
	    		// Selecting a category picks its first key; selecting a key also selects its
	    		// category, keeping the two levels consistent.
	    		if(source == rbtnPhysical)
	    		{
	    			rbtnACSL.setSelected(true);
	    		}
	    		else
	    		{
	    			rbtnPhysical.setSelected(true);
	    		}
	    		
	    		Enumeration enumPD = m_guisb.xsb.enumPhysicalDevs();	    		
			    // Each category rebuilds vec from scratch and installs it as a new list model,
			    // replacing the previous names.
			    vec = new Vector();
				while(enumPD.hasMoreElements())
				{
					XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
					vec.add(xpd.getName());		
				}
			    
				nameList.setModel(new DefaultComboBoxModel(vec));
	    	}
	    	else if(source == rbtnVirtual || source == rbtnVdevID || source == rbtnVdevName)	    		
	    	{
	    		if(source == rbtnVirtual)
	    		{
	    			rbtnVdevID.setSelected(true);
	    		}
	    		else
	    		{
	    			rbtnVirtual.setSelected(true);
	    		}
	    		
	    		Enumeration enumVD = m_guisb.xsb.enumVirtualDevs();
	    		
			    vec = new Vector();
				while(enumVD.hasMoreElements())
				{
					XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
					// Skip devices whose names start with an underscore
					if (xvd.getName().startsWith("_")) continue;
					vec.add(xvd.getName());		
				}
				
				nameList.setModel(new DefaultComboBoxModel(vec));
	    	}
	    	else if(source == rbtnClient || source == rbtnClientID || source == rbtnClientName)	    			    			
	    	{
	    		if(source == rbtnClient)
	    		{
	    			rbtnClientID.setSelected(true);
	    		}
	    		else
	    		{
	    			rbtnClient.setSelected(true);
	    		}
	    		
	    		Enumeration enumClient = m_guisb.xsb.enumSANClients();
			    vec = new Vector();
				while(enumClient.hasMoreElements())
				{
					XSANClient xsc = (XSANClient)enumClient.nextElement();
					// Leaves out the client named after the bridge's own host and any client whose
					// name starts with "TLE".
					if(!xsc.getName().equals(m_guisb.getHostname()) && !xsc.getName().startsWith("TLE"))
					    vec.add(xsc.getName());
				}
				
				nameList.setModel(new DefaultComboBoxModel(vec));
	    	}
	    	else if((source == rbtnTape) || (source == rbtnTapeBarcode) || 
	    			(source == rbtnTapeID) || (source == rbtnTapeName))	    			    			
	    	{
	    		if(source == rbtnTape)
	    		{
	    			rbtnTapeBarcode.setSelected(true);
	    		}
	    		else
	    		{
	    			rbtnTape.setSelected(true);
	    		}
	    		
	    		Enumeration enumTapes = m_guisb.xsb.enumVirtualTapes();
			    vec = new Vector();
				while(enumTapes.hasMoreElements())
				{
					XVirtualDev xvd = (XVirtualDev)enumTapes.nextElement();
					vec.add(xvd.getName());
				}
				
				nameList.setModel(new DefaultComboBoxModel(vec));
	    	}
	     }
	  }  

	public void LocateNode(String name)
	{
		// The local guiNode starts as the current tree node, so if no category is selected that
		// node is selected again and the dialog closes.
		GuiNode guiNode = (GuiNode)(Global.currentTreeNode);
		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
		
		if (name == null)
		{
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_DevNotFount_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if(rbtnPhysical.isSelected())
		{
			XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByName(name);
			if(xpd == null)
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_DevNotFount_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				guiNode =  (GuiNode) xpd.getUserObject();
			}
		}
		
		else if(rbtnVirtual.isSelected())
		{
			XVirtualDev xvd = m_guisb.xsb.getVirtualDev(name);
			if(xvd == null)
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_DevNotFount_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				guiNode =  (GuiNode) xvd.getUserObject();
			}
		}
		
		else if(rbtnClient.isSelected())
		{
			// Clients are matched by name here, through the client list rather than a bridge
			// method.
			XSANClient xsc = m_guisb.xsb.getSANClientList().getSANClient(name);
			if(xsc == null)
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_DevNotFount_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				guiNode =  (GuiNode) xsc.getUserObject();
			}
		}
		
		else if(rbtnTape.isSelected())
		{
			XVirtualDev xvd = m_guisb.xsb.getVirtualDev(name);
			if(xvd == null)
			{
				FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
						ConsoleStr.FindGuiNode_TapeNotFound_text, 
						ConsoleStr.FindGuiNode_title, 
						FSJOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				guiNode =  (GuiNode) xvd.getUserObject();
			}
		}
		
		// Any exception from moving the tree selection is reported as a detailed not-found message
		// and keeps the dialog open.
		try {
			GuiUtil.scrollPathToVisible(guiNode);
			GuiUtil.setSelectionPath(guiNode);
		} catch(Exception e) {
			FSJOptionPane.showMessageDialog(	FindGuiNode.this, 
					ConsoleStr.FindGuiNode_DevNotFount_Detailed_text, 
					ConsoleStr.FindGuiNode_title, 
					FSJOptionPane.ERROR_MESSAGE);
			return;
		}

		setVisible(false);
		dispose();
	}
	
	private class ListValueListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
          // Acts only once the selection has settled, so a drag across the list makes a single
          // lookup.
          if (!e.getValueIsAdjusting()) {
        		try{
	        		// A cleared selection returns null, and the resulting NullPointerException is
	        		// caught below, so clearing the list does nothing.
	        		String devname = nameList.getSelectedValue()
	    					.toString();
	        		LocateNode(devname);
        		}
				catch (NullPointerException npe){	
				}  				
		}

        }
    }
	
	/**
	   * @see com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
	   */
	public String contextHelpURL() {
		    
			// Joins the help directory and VTL help file with a slash and appends a fixed anchor
			// for this dialog's topic.
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile +"#1576904";
	    }
}
