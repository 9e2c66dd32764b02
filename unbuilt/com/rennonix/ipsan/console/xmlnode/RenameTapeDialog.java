package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Displays a input dialog for getting a new tape name.
 * It invokes the RPC API to change the tape name.
 */
public class RenameTapeDialog extends FSJDialog {
    /**
     * OK and Enter both check this limit against the trimmed text.
     */
    public static int MAX_TAPE_NAME_LENGTH = 32;

	// JPanels
	private JPanel m_titlePanel;
	private JPanel m_mainPanel;
	private JPanel m_buttonPanel;

	// JButtons
	private JButton m_btnOK;
	private JButton m_btnCancel;

	// JLabels
	private JLabel m_lSubTitle;
	private JLabel m_lTapeName;

	// JTextField
	private JTextField m_tfTapeName;

	// Other attributes
	private GuiSANBridge m_guisb;
	private GuiBVTape m_guiNode;
	private BVirtualTape m_bvt;

	/**
	 * Constructor that initializes the Change Tape name dailog.
	 *
	 * @param  a_guiNode GuiBVTape  The parameter associated GuiBVTape object
	 * as its ancestor
	 */
	public RenameTapeDialog(GuiBVTape a_guiNode) {
		// Window Title
		setTitle(XmlNodeStr.RenameTapeSubTitle_text);

		//Tape information
		m_guiNode = a_guiNode;
		m_bvt = m_guiNode.bvt();
		m_guisb = GuiUtil.getGuiSANBridge(m_guiNode);

		// Create Buttons
		m_btnOK = new JButton(XmlNodeStr.OkButton);
		m_btnCancel = new JButton(XmlNodeStr.CancelButton);

		// ----------------------------------------- Dialog Title
		m_lSubTitle = new JLabel(XmlNodeStr.RenameTapeSubTitle_text);
		m_lSubTitle.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));

		// new title panel
		m_titlePanel = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(2, 5, 2, 5);
			}
		};
		m_titlePanel.setOpaque(true);
		m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		m_titlePanel.setBorder(BorderFactory.createEtchedBorder());
		m_titlePanel.add(m_lSubTitle, BorderLayout.WEST);

		// ----------------------------------------- Main Panels
		// initial the values of labels
		m_lTapeName = new JLabel(XmlNodeStr.RenameTape_TapeName_text );
		m_tfTapeName = new JTextField();
		m_tfTapeName.setColumns(20);
		//Initial text and make the text selected and editable
		m_tfTapeName.setText(m_bvt.getName());
		// The current name is selected so that typing replaces it.
		m_tfTapeName.selectAll();
		m_tfTapeName.setEditable(true);

		// new a main panel for adding the display labels
		m_mainPanel = new JPanel(new GridBagLayout()) {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		m_mainPanel.setOpaque(true);
		m_mainPanel.setBorder(BorderFactory.createEtchedBorder());
		m_mainPanel.add(m_lTapeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		m_mainPanel.add(m_tfTapeName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// ----------------------------------------- Button Panels
		// new a grid bag layout for adding the buttons
		m_buttonPanel = new JPanel(new GridBagLayout());
		m_buttonPanel.add(m_btnOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END,
				GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		m_buttonPanel.add(m_btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END,
				GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));

		// ----------------------------------------- Add all components
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_titlePanel, BorderLayout.NORTH);
		getContentPane().add(m_mainPanel, BorderLayout.CENTER);
		getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);

		// ----------------------------------------- Add Listeners
		m_btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  String tapeName = m_tfTapeName.getText().trim();
			  // The length is checked after trimming, against the name that would be sent.
			  if (tapeName.length() > MAX_TAPE_NAME_LENGTH)
			  {
			     JOptionPane.showMessageDialog(RenameTapeDialog.this,
                       XmlNodeStr.RenameTape_ErrorNameTooLong_text,
                       XmlNodeStr.RenameTapeSubTitle_text,
                       JOptionPane.ERROR_MESSAGE);
			     // Returning here keeps the dialog open so the name can be edited.
			     return;
                  }

				// The dialog closes whether or not the rename succeeded. Any failure message is
				// shown by okButtonAction before this point.
				okButtonAction();
				setVisible(false);
				dispose();
			}
		});

		m_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		m_tfTapeName.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent e){
				// do nothing
			}
			public void keyPressed(KeyEvent e){
				// This repeats the OK button's validation. Keep the two handlers in step.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				  String tapeName = m_tfTapeName.getText().trim();
				  if (tapeName.length() > MAX_TAPE_NAME_LENGTH)
				  {
				     JOptionPane.showMessageDialog(RenameTapeDialog.this,
	                       XmlNodeStr.RenameTape_ErrorNameTooLong_text,
	                       XmlNodeStr.RenameTapeSubTitle_text,
	                       JOptionPane.ERROR_MESSAGE);
				     return;
	                  }
				  
				  okButtonAction();
					setVisible(false);
					dispose();
				}
			}

			public void keyReleased(KeyEvent e){
				// do nothing
			}
		});

		setResizable(false);
		setModal(true);
		pack(); // Adject the size of dialog
		Util.centerWindow(Global.frame, this);
	}

	/**
	 * Execute OK button action.
	 */
	public void okButtonAction() {
		int ret = 0;
		String oldTapeName = m_bvt.getName();
		String newTapeName = m_tfTapeName.getText().trim();

        if (oldTapeName.equals(newTapeName))    return;

		// Invoke the RPC API.
		Object [] object = {newTapeName};
		// changeTapeNameRPC is named here as a string with an argument array. Renaming the method
		// or changing its parameters must be mirrored here.
		ret = GuiUtil.invokeDefaultTaskProcessor(this, "changeTapeNameRPC", object,
			XmlNodeStr.IPStorConsole_title,
			XmlNodeStr.RenameTape_Process_text);

		// Check if the RPC success?
		if (ret != 0) {
			JOptionPane.showMessageDialog(this,
				XmlNodeStr.RenameTape_ErrorCannotRename_text,
				XmlNodeStr.RenameTape_ErrorTitle_text,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Invokes the RPC API to change tape name.
	 *
	 * @param  a_newName String  A new tape name.
	 * @return int  0x0 means success, otherwise means failed.
	 */
	public int changeTapeNameRPC(String a_newName) {
		SANHost sanHost = m_guisb.getHost();
		int ret = 0x0;

		// Initial the input values, m_bvt is this virtual tape
		RenameLogicalResourceArgs args = new RenameLogicalResourceArgs(
			sanHost.getHandle(), m_bvt.getVID(), 
				m_bvt.getTapeProperties().getType(), a_newName);

		// Invoke the RPC API
		try {
			ret = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(args);
            // Returning inside the try means the -1 below is reached only after an exception.
            return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
}
