/*
 * Builds a dialog that shows a file-system settings panel, seeded from the resource-policy data
 * source, in a single tab under a heading, with OK and Cancel buttons below. The constructor
 * builds the whole layout once through initDialog, and show centers the dialog over the parent
 * before displaying it. OK runs the panel's goNext and then hides and disposes the dialog. Cancel
 * and the window close button only hide and dispose it. After pack, the dialog is grown so that it
 * is at least DEFAULT_WIDTH by DEFAULT_HEIGHT.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelNASFileSystemPanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class FileSystemSettingDialog extends FSJDialog {
	/**
	 * DEFAULT_WIDTH and DEFAULT_HEIGHT set the first size and also act as the minimum size
	 * enforced after pack.
	 */
	public static final int DEFAULT_WIDTH = 550;
	public static final int DEFAULT_HEIGHT = 480;
    public static final int DEFAULT_MARGIN = 30;
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int PANEL_MARGIN = 10;
    static final int TEXTFIELD_WIDTH = 50;
    static final int NUMERICFIELD_WIDTH = 20;
    static final int DEFAULT_HEADING_HEIGHT = 58;
    static final int DEFAULT_TAB_PANEL_WIDTH = 530;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 322;
    
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    // ActionHeader
    ActionHeaderPanel panelHeading = null;

    // Button Panel
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    
    JTabbedPane contentPanel = new JTabbedPane();
    /**
     * Created in initDialog rather than here, so the data source is already assigned when it is
     * seeded.
     */
    SelNASFileSystemPanel fsPanel = null;
    JButton btnMetaSetting = new JButton("");

	/**
	 * Kept only so that show can center this dialog over its parent.
	 */
	private JDialog m_parentDialog = null;
	private CreateResourcePolicyDataSource m_dataSource;

    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();
    
	public FileSystemSettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource) {
		super(parentDialog, true);
		m_parentDialog = parentDialog;
		// This has to be assigned before initDialog runs, because fsPanel.setDefaultValues reads
		// it there.
		m_dataSource = dataSource;

		initDialog();
	}

	void initDialog() {

        // getDefaultValues has an empty body, so this call currently changes nothing.
        getDefaultValues();

        setResizable(true);
        setTitle(ResourcePolicyStr.FileSystemSettingDialog_title);

        getContentPane().setLayout(new BorderLayout());
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setVisible(false);

        // initializing HeaderPanel
        panelHeading = new ActionHeaderPanel("", "", "",
                new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
        this.getContentPane().add(BorderLayout.NORTH, panelHeading);
        panelHeading.setHeading(getHeading());
        panelHeading.setSubHeading(getSubHeading());

        fsPanel = new SelNASFileSystemPanel();
        // The panel takes its starting values from the same data source object that the wizard
        // passed in.
        fsPanel.setDefaultValues(m_dataSource);
        
        contentPanel.add(ResourcePolicyStr.FileSystemSettingDialog_title, fsPanel);
        getContentPane().add(BorderLayout.CENTER, contentPanel);

        // initializing panelActions
        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN, contentPanel.getHeight()
                + PANEL_MARGIN, DEFAULT_WIDTH - 30, DEFAULT_BTN_PANEL_HEIGHT);
        this.getContentPane().add(BorderLayout.SOUTH, panelActions);

        // initializing btnOk
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localized string. An empty string would make
        // charAt(0) throw StringIndexOutOfBoundsException while the dialog is being built.
        btnOk.setMnemonic((int) ResourcePolicyStr.FileSystemSettingDialog_Mnemonic_btnOk
                .charAt(0));
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                        10, 0, PANEL_MARGIN, 0), 54, 6));

        // initializing btnCancel
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) ResourcePolicyStr.FileSystemSettingDialog_Mnemonic_btnCancel
                .charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(10, 9, PANEL_MARGIN, 0), 44, 6));

        // initializing user actions
        OptWindow aOptWindow = new OptWindow();
        // Routes the title-bar close button to the same hide-and-dispose path that Cancel uses.
        this.addWindowListener(aOptWindow);

        OptAction lOptAction = new OptAction();
        btnMetaSetting.addActionListener(lOptAction);
        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);

        // With OK as the root pane's default button, pressing Enter inside the dialog runs the OK
        // path.
        getRootPane().setDefaultButton(btnOk);

        pack();

        // Each dimension is raised on its own and only when it is too small. For example, a packed
        // size of 600x400 becomes 600x480: the width is kept and the height is raised to the
        // default.
        if ((this.getHeight() < DEFAULT_HEIGHT)
                || (this.getWidth() < DEFAULT_WIDTH)) {
            final int h0 = this.getHeight();
            final int w0 = this.getWidth();

            int h1 = h0;
            int w1 = w0;
            if (h0 < DEFAULT_HEIGHT)
                h1 = DEFAULT_HEIGHT;
            if (w0 < DEFAULT_WIDTH)
                w1 = DEFAULT_WIDTH;

            setSize(w1, h1);
        }
	}

	public void show() {
    	// Centering happens before super.show, so the dialog first appears already in position
    	// relative to the parent.
    	Util.centerWindow(m_parentDialog, this);
        super.show();
    }

    // event handling
    class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only close events whose source is this dialog are handled.
			if (object == FileSystemSettingDialog.this)
				fileSystemSettingDialog_windowClosing(event);
		}
	}
    void fileSystemSettingDialog_windowClosing(WindowEvent event) {
		try {
			// Any exception from exitDialog is swallowed, so closing the window never throws back
			// into the event thread.
			exitDialog();
		} catch (Exception e) {
		}
    }
    
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            // One listener serves all three buttons, and it dispatches by comparing the event
            // source with each field.
            if (object == btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == btnOk)
                btnOk_actionPerformed(event);
            else if (object == btnMetaSetting)
                btnMetaSetting_actionPerformed();
        }
    }
    
    void btnCancel_actionPerformed(ActionEvent event) {
    	exitDialog();
    }

    void btnOk_actionPerformed(ActionEvent e) {
    	// The panel's goNext runs before endDialog, while the dialog is still alive. Cancel skips
    	// this step.
    	fsPanel.goNext();
        endDialog();        
    }

    // btnMetaSetting action: nothing to do
    void btnMetaSetting_actionPerformed() {
    	;
    }

    // exiting utilities...

    void exitDialog() {
        try {
            endDialog();
        } catch (Exception exception) {
        }
    }
    
    void endDialog() {
        // The dialog is hidden first and then disposed, which releases its window resources. The
        // dialog object is not reused after this.
        setVisible(false);
        dispose();
    }
    
	String getHeading() {
        return ResourcePolicyStr.FileSystemSettingDialog_heading_text;
    }
    String getSubHeading() {
        // A single space is returned rather than an empty string, which matches the getSubHeading
        // convention of the wizard panels.
        return " ";
    }

	public void getDefaultValues() {     
    }
}
