/*
 * Shows a modal dialog that renames one virtual tape and sends the new name to the storage server.
 * The constructor reads the tape and its bridge from the node, fills the field with the current
 * name, and wires OK and the Enter key to the same length check followed by okButtonAction.
 * okButtonAction skips unchanged names, opens a transaction on the bridge, runs changeTapeNameRPC
 * through the task processor, ends the transaction if it is still open, and reports a nonzero
 * result. The constructor only packs and centers the dialog, so the caller must make it visible.
 */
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

public class RenameTapeDialog extends FSJDialog
{
	/**
	 * Checked against the trimmed field text, the name that is sent.
	 */
	public static int MAX_TAPE_NAME_LENGTH = 32;

	private JPanel m_titlePanel;
	private JPanel m_mainPanel;
	private JPanel m_buttonPanel;

	private JButton m_btnOK;
	private JButton m_btnCancel;

	private JLabel	m_lSubTitle;
	private JLabel 	m_lTapeName;
	private JTextField m_tfTapeName;

	private GuiSANBridge m_guisb;
	private GuiBVTape m_guiNode;
	/**
	 * Read once in the constructor; both the filled-in text and the unchanged-name check in
	 * okButtonAction compare against its getName().
	 */
	private BVirtualTape m_bvt;

	public RenameTapeDialog(GuiBVTape a_guiNode)
	{
		setTitle(XmlNodeStr.RenameTapeSubTitle_text);

		m_guiNode = a_guiNode;
		m_bvt = m_guiNode.bvt();
		m_guisb = GuiUtil.getGuiSANBridge(m_guiNode);

		//Buttons
		m_btnOK = new JButton(XmlNodeStr.OkButton);
		m_btnCancel = new JButton(XmlNodeStr.CancelButton);

		//Title panel
		m_lSubTitle = new JLabel(XmlNodeStr.RenameTapeSubTitle_text);
		m_lSubTitle.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));
		m_titlePanel = new JPanel(new BorderLayout())
		{
			public Insets getInsets()
			{
				return new Insets(2, 5, 2, 5);
			}
		};
		m_titlePanel.setOpaque(true);
		m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		m_titlePanel.setBorder(BorderFactory.createEtchedBorder());
		m_titlePanel.add(m_lSubTitle, BorderLayout.WEST);

		//Main panel
		m_lTapeName = new JLabel(XmlNodeStr.RenameTape_TapeName_text);
		m_tfTapeName = new JTextField();
		m_tfTapeName.setColumns(20);
		m_tfTapeName.setText(m_bvt.getName());
		// With the current name selected, the first keystroke replaces it rather than appending to
		// it.
		m_tfTapeName.selectAll();
		m_tfTapeName.setEditable(true);

		m_mainPanel = new JPanel(new GridBagLayout())
		{
			public Insets getInsets()
			{
				return new Insets(5, 5, 5, 5);
			}
		};
		m_mainPanel.setOpaque(true);
		m_mainPanel.setBorder(BorderFactory.createEtchedBorder());
		m_mainPanel.add(m_lTapeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									GridBagConstraints.LINE_START, GridBagConstraints.NONE,
									new Insets(0, 0, 0, 0), 0, 0));
		m_mainPanel.add(m_tfTapeName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
									GridBagConstraints.WEST, 	GridBagConstraints.NONE,
									new Insets(5, 5, 5, 5), 0, 0));


		//button panel
		m_buttonPanel = new JPanel(new GridBagLayout());
		m_buttonPanel.add(m_btnOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
    									GridBagConstraints.LINE_END,GridBagConstraints.NONE,
    									new Insets(2, 2, 2, 2), 0, 0));
		m_buttonPanel.add(m_btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
    									GridBagConstraints.LINE_END,GridBagConstraints.NONE,
    									new Insets(2, 2, 2, 2), 0, 0));

		//Layout
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_titlePanel, BorderLayout.NORTH);
		getContentPane().add(m_mainPanel, BorderLayout.CENTER);
    	getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);

		//////////////   BUTTON LISTENER   ////////
		m_btnOK.addActionListener(
         	new ActionListener()
    		{
        		public void actionPerformed(ActionEvent e)
				{
					String tapeName = m_tfTapeName.getText().trim();
					// The limit applies after trimming, so 32 characters pass and 33 are refused,
					// and surrounding spaces never count; an empty or all-blank field passes this
					// check. Returning here keeps the dialog open for correction.
					if(tapeName.length() > MAX_TAPE_NAME_LENGTH)
					{
						JOptionPane.showMessageDialog(RenameTapeDialog.this,XmlNodeStr.RenameTape_ErrorNameTooLong_text,
													  XmlNodeStr.RenameTapeSubTitle_text, JOptionPane.ERROR_MESSAGE);
						return;
					}
		        		// okButtonAction rereads and trims the field itself. The dialog closes
		        		// afterwards whether the rename succeeded, failed or was skipped, and any
		        		// error message has already been shown by then.
		        		okButtonAction();
					setVisible(false);
					dispose();

        		}
    		}
		);

		m_btnCancel.addActionListener(
         	new ActionListener()
    		{
        		public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
					dispose();
        		}
    		}
		);

		m_tfTapeName.addKeyListener(
        	new KeyListener()
			{
				public void keyTyped(KeyEvent e){}
				public void keyPressed(KeyEvent e)
				{
					// Enter repeats the OK handler's check and steps exactly, so a change to
					// either handler has to be made in both.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
					{
						String tapeName = m_tfTapeName.getText().trim();
						if(tapeName.length() > MAX_TAPE_NAME_LENGTH)
						{
							JOptionPane.showMessageDialog(RenameTapeDialog.this,XmlNodeStr.RenameTape_ErrorNameTooLong_text,
														  XmlNodeStr.RenameTapeSubTitle_text, JOptionPane.ERROR_MESSAGE);
							return;
						}
						okButtonAction();
						setVisible(false);
						dispose();
					}
				}
				public void keyReleased(KeyEvent e){}
        	}
      	);

		setResizable(false);
      	// Modal is set before pack and centering, and nothing is shown here, so the creator's
      	// setVisible(true) blocks until one of the close paths disposes the dialog.
      	setModal(true);
		pack();
		Util.centerWindow(Global.frame, this);
	}

	//////BUTTON ACTION
	public void okButtonAction()
	{
		int ret = 0;
		String oldTapeName = m_bvt.getName();
		String newTapeName = m_tfTapeName.getText().trim();

		// The comparison uses the trimmed text, so "tape1 " against "tape1" counts as unchanged,
		// and no transaction or RPC is started.
		if(oldTapeName.equals(newTapeName))
			//No change need to be made, ok to return
			return;

		// A nonzero result from starting the transaction abandons the rename before any RPC, and
		// this method shows no error of its own for it.
		if (RPC.call.TaskDlgBeginTransaction(m_guisb, 0, true, this, getTitle(), true)  != 0)
			return;

		Object args[] = new Object[1];
		args[0] = newTapeName;
		// changeTapeNameRPC is named only by this string, and the one-element args array supplies
		// its single String parameter. Renaming that method or changing its parameters has to be
		// matched here.
		ret = GuiUtil.invokeDefaultTaskProcessor(this, "changeTapeNameRPC", args,
									XmlNodeStr.IPStorConsole_title,
									XmlNodeStr.RenameTape_Process_text);

		// Runs before the result is checked, so the transaction is ended on both the success and
		// the failure path.
		if (m_guisb.isInTransaction())
			m_guisb.endTransaction();

		if(ret != 0)
		{
			JOptionPane.showMessageDialog(RenameTapeDialog.this,XmlNodeStr.RenameTape_ErrorCannotRename_text,
										  XmlNodeStr.RenameTape_ErrorTitle_text, JOptionPane.ERROR_MESSAGE);
		}
	}


	public int changeTapeNameRPC(String a_newName)
	{
		SANHost sanHost = m_guisb.getHost();
		int ret = 0;

		// The server is given the session handle, the tape's VID and its tape type, with the new
		// name as the only value taken from the dialog.
		RenameLogicalResourceArgs args = new RenameLogicalResourceArgs(
						sanHost.getHandle(),
						m_bvt.getVID(),
						m_bvt.getTapeProperties().getType(),
						a_newName);
		try
		{
			// Any thrown exception is printed and mapped to -1, so okButtonAction's nonzero check
			// treats it like a failing result from the server.
			ret = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = -1;
		}

		return ret;
	}
}
