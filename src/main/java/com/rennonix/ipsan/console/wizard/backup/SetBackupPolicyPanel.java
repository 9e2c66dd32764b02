/*
 * Builds a wizard page with two radio buttons that choose whether a backup reuses an existing
 * snapshot (action code 0) or creates a new one (action code 1). The constructor lays out
 * components top to bottom in a grid bag and wires a listener that copies each click into
 * m_snapshotAction. init and forward refreshData calls reload that code from the data source and
 * reapply it to the buttons. goNext reads the selection, hands the action and the window values to
 * the data source in wizard mode, and returns the next panel name. The window enable, start and
 * end values are set only by the constructor and are passed through unchanged.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/***************************************************************************
 Used to choose whether a backup uses an existing snapshot or creates
 a new one.
 *****************************************************************************/
public class SetBackupPolicyPanel extends ActionPanel {
    static final int DATAENTRY_WIDTH = 30;
    static final int DATAENTRY_HEIGHT = 20;
    static final String DEFAULT_TIMEOFDAY = "12:00";
    /**
     * Left and right inset, in pixels, of the sub-title row.
     */
    static final int DEFAULT_MARGIN_ = 20;

    /**
     * Index order matches the action codes: 0 is use existing, 1 is create.
     */
    String []ActionOptions =
        {BackupStr.UseExisted_text,
         BackupStr.Create_text};

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();

    JCheckBox chkboxWindow = new JCheckBox();
    JTextArea txtAreaWindowDesc = new JTextArea();
    JLabel lblWindowStart = new JLabel();
    TimeTextField timeFldWindowStart =  new TimeTextField("HH:MM");
    JLabel lblWindowEnd = new JLabel();
    TimeTextField timeFldWindowEnd = new TimeTextField("HH:MM");

    JLabel lblSnapshotAction = new JLabel();
    JComboBox comboSnapshotAction = new JComboBox();
    JTextArea txtAreaSnapshotActionDesc = new JTextArea();

	JRadioButton btnUseExisted  = new JRadioButton();
	JTextArea txtAreaUseExistedDesc = new JTextArea();
	JRadioButton btnCreate = new JRadioButton();
	JTextArea txtAreaCreateDesc = new JTextArea();
	ButtonGroup group = new ButtonGroup();

	/**
	 * Stays null until init runs, so getHeading, goBack and goNext need init first;
	 * setDefaultPolicy checks for null because the constructor calls it before init.
	 */
	IBackupPolicyDataSource m_dataSource = null;
    boolean m_bWizardMode = true;
    Dialog m_parentDlg = null;

    /**
     * Default navigation targets, replaceable through setNextPanel and setPrevPanel and passed as
     * fallbacks when the data source is a panel dispatcher.
     */
    String m_strNextPanel = "SetPolicyContPanel";
    String m_strPrevPanel = "GetRawDeviceNamePanel";    

    boolean m_windowEnable = false;
    String m_windowStart = "00:00";
    String m_windowEnd = "00:00";
    // 0 = use existing snapshot, 1 = create new snapshot
    int m_snapshotAction = 1;

    public SetBackupPolicyPanel() {
        // Defaults: window disabled with both times at 00:00, create a new snapshot, wizard mode,
        // no parent dialog.
        this(false, "00:00", "00:00", 1, true, null);
    }

    public SetBackupPolicyPanel(boolean windowEnable, String windowStart, String windowEnd, int snapshotAction, boolean bWizardMode, Dialog parentDlg)
    {
        m_bWizardMode = bWizardMode;
        m_parentDlg = parentDlg;

        m_windowEnable = windowEnable;
        m_windowStart = windowStart;
        m_windowEnd = windowEnd;
        m_snapshotAction = snapshotAction;

        setPanelDefault();

        // Incremented on each add so every component gets its own grid row in the order added.
        int row = 0;

        lblSubTitle.setText(BackupStr.lblSubTitlePolicy_text1);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the sub-title spans the rest of the
        // row.
        this.add(lblSubTitle,	new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

	lblSnapshotAction.setText(BackupStr.lblSnapshotAction_text);
	lblSnapshotAction.setFont(getInfoFont());
	lblSnapshotAction.setForeground(getInfoColor());
	lblSnapshotAction.setOpaque(false);
	this.add(lblSnapshotAction,  new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
	
	btnUseExisted.setText(BackupStr.btnUseExisted_text);
	btnUseExisted.setFont(getInfoFont());
	btnUseExisted.setActionCommand("useExisted");
	// This initial selection is overwritten by setDefaultPolicy at the end of the constructor
	// according to the requested action.
	btnUseExisted.setSelected(true);
	btnUseExisted.setEnabled(true);
	this.add(btnUseExisted,   new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 40, 0, 0), 0, 0));

	WizardUtil.setTextAreaProperties(txtAreaUseExistedDesc,
            BackupStr.UseExistedDesc_text,
            getInstructionFont(),
            getInstructionColor());
	this.add(txtAreaUseExistedDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 20), 0, 0));
	
	btnCreate.setText(BackupStr.btnCreate_text);
	btnCreate.setFont(getInfoFont());
	btnCreate.setActionCommand("create");
	btnCreate.setSelected(false);
	btnCreate.setEnabled(true);
	this.add(btnCreate,   new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 40, 0, 0), 0, 0));

	WizardUtil.setTextAreaProperties(txtAreaCreateDesc,
            BackupStr.CreateDesc_text,
            getInstructionFont(),
            getInstructionColor());
	this.add(txtAreaCreateDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 20), 0, 0));
	
	JTextArea txtAreaPadding = new JTextArea();
	WizardUtil.setTextAreaProperties(txtAreaPadding,
            " ",
            getInstructionFont(),
            getInstructionColor());
	// The only component with a vertical weight of 1.0, so it takes all extra height, keeping the
	// options at the top and the Click Next label at the bottom.
	this.add(txtAreaPadding, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 20), 0, 0));
	
        // The Click Next hint only appears in wizard mode.
        if ( m_bWizardMode == true) {
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            this.add(lblClickNext,      new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 6, 10), 0, 0));

            lblClickNext.setForeground(getInfoColor());
            lblClickNext.setFont(getInstructionFont());
        }
        
        // Grouping makes the two buttons mutually exclusive, so selecting one clears the other.
        group.add(btnUseExisted);
        group.add(btnCreate);
        
        RadioListener myListener = new RadioListener();
        btnUseExisted.addActionListener(myListener);
        btnCreate.addActionListener(myListener);
        
        new panelAction();
        // Applies the constructor's action to the buttons; the data source is still null here, so
        // their enabled state is left as set above.
        setDefaultPolicy();
    }

    @Override
	public boolean hasHeader() {
        return true;
	}

    @Override
    public String getHeading() {
        // A group selection puts the group name in the heading; otherwise the resource type's
        // display string is used.
        if (m_dataSource.isSelectingGroup()) {
            return Util.formatMessage(BackupStr.lblHeadingPolicyForSnapshotGroup_text,
                                               m_dataSource.getSelectedGroupName(),
                                               "\t");
        }
        else {
            return Util.formatMessage(BackupStr.lblHeadingPolicy_text,
                                               SANResourceUtil.getResourceTypeDisplayString(m_dataSource.getResourceType()),
                                               "\t");
        }
    }

    @Override
	public String getSubHeading() {
        return BackupStr.lblSubHeadingPolicy_text;
    }

    @Override
	public String getIconName() {
        return "SetReplicationPolicy.gif";
    }

    @Override
	public void init(WizardController theController) {
        super.init(theController);
        // Throws ClassCastException if the controller's data source does not implement
        // IBackupPolicyDataSource.
        m_dataSource =  (IBackupPolicyDataSource) m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        // The stored action from the data source replaces the one given to the constructor.
        m_snapshotAction = m_dataSource.getSnapshotAction();
        setDefaultPolicy();
    }

    @Override
	public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        // Only forward navigation reloads, and only when the source reports a new policy; going
        // back keeps the user's current choice.
        if (!bBackward) {
            if ( m_dataSource.hasNewPolicy()) {
                m_snapshotAction = m_dataSource.getSnapshotAction();
                setDefaultPolicy();
            }
        }
    }

    @Override
	public String getName() {
        return "SetBackupPolicyPanel";
    }

    @Override
	public String goBack() {
        if (m_dataSource instanceof IPanelDispatcher) {
            return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), m_strPrevPanel);
        }
        else {
            return m_strPrevPanel;
        }
    }

    @Override
	public String goNext() {
        // Recomputes the code from the buttons rather than trusting the field, so the stored value
        // is always 0 or 1.
        if( btnUseExisted.isSelected()) {
        	m_snapshotAction = 0;
        }
        else {
        	m_snapshotAction = 1;
        }
        // Outside wizard mode nothing is written; the caller reads the result through
        // getSnapshotAction and the window getters.
        if( m_bWizardMode) {
            m_dataSource.setWindowAction(m_snapshotAction, m_windowEnable, m_windowStart, m_windowEnd);
        }
        // A dispatcher data source may pick a different next panel, with m_strNextPanel as the
        // fallback.
        if (m_dataSource instanceof IPanelDispatcher) {
            return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);
        }
        else {
            return m_strNextPanel;
        }
    }

    @Override
	public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    @Override
	public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    @Override
	public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			event.getSource();
		}
	}

    void setDefaultPolicy() {
        // Any value other than 0 selects Create; for example 2 selects Create, and goNext would
        // then store 1.
        if ( m_snapshotAction == 0) {
			btnUseExisted.setSelected(true);
        } else {
        	btnCreate.setSelected(true);
        }
        // Both buttons are enabled only when the data source allows the policy to be changed.
        if( m_dataSource != null) {
	        btnUseExisted.setEnabled(m_dataSource.canModifyPolicy());
	        btnCreate.setEnabled(m_dataSource.canModifyPolicy());
        }
	}
    
	class RadioListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			e.getSource();

			// Copies the choice into m_snapshotAction at once, so getSnapshotAction reflects a
			// click even before goNext runs.
			if (e.getActionCommand().equals("create")) {
				btnCreate.setSelected(true);
				btnUseExisted.setSelected(false);
				m_snapshotAction = 1;
			} else if ( e.getActionCommand().equals("useExisted")) {
				btnCreate.setSelected(false);
				btnUseExisted.setSelected(true);
				m_snapshotAction = 0;
			}
		}
	}
    
    /**
     * Used as the next panel when the data source is not a dispatcher, and as the fallback
     * otherwise.
     */
    public void setNextPanel(String strNextPanel) {
        m_strNextPanel = strNextPanel;
    }

    public void setPrevPanel(String strPrevPanel) {
        m_strPrevPanel = strPrevPanel;
    }

    /**
     * Returns 0 for use existing or 1 for create after goNext or a click; before that it holds
     * whatever the constructor, init or refreshData set.
     */
    public int getSnapshotAction() {
        return m_snapshotAction;
    }
    
    public boolean getWindowEnable() {
    	return m_windowEnable;
    }
    
    public String getWindowStart() {
    	return m_windowStart;
    }
    
    public String getWindowEnd() {
    	return m_windowEnd;
    }

}
