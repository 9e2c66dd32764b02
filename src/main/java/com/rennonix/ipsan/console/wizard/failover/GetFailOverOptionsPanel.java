/*
 * Gathers failover timing options with three bounded numeric spinners: a self-check interval, a
 * heartbeat interval and an auto-recovery interval behind a checkbox. The layout is built once in
 * the constructor on a fixed seven-row grid. Nothing is reloaded from the data source on refresh.
 * On Next, goNext reads the spinner text and passes all three values to the shared
 * SANFailOverDataSource through setFailoverOptions, then routes to CreateFailOverServerPanel.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GetFailOverOptionsPanel extends ActionPanel {
	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxAutoRecovery = new JCheckBox();
	JLabel lblAutoRecoveryInterval = new JLabel();
	JPanel panelAutoRecovery = new JPanel();
	FSJSpinner numFldAutoRecovery = new FSJSpinner();
	JLabel lblSeconds1 = new JLabel();
	JLabel lblheartbeatInterval = new JLabel();
	JPanel panelheartbeatInterval = new JPanel();
	FSJSpinner numFldheartbeatInterval = new FSJSpinner();
	JLabel lblSeconds2 = new JLabel();
	JLabel lblSelfCheckInterval = new JLabel();
	JPanel panelSelfCheckInterval = new JPanel();
	FSJSpinner numFldSelfCheckInterval = new FSJSpinner();
	JLabel lblSeconds3 = new JLabel();
	JLabel lbldummy = new JLabel();
	
	SANFailOverDataSource m_SANDataSource =null;

	public GetFailOverOptionsPanel() {

		setPanelDefault();
		lblSubTitle.setText(FailOverWizardStr.lblSubTitleOptions_text);
		// Rows are fixed indices from 0 to 6: subtitle, self-check, heartbeat, checkbox,
		// auto-recovery interval, a filler label and the Click Next label.
		add(lblSubTitle, new GridBagConstraints(0, 0, 6, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 6));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSelfCheckInterval.setText(FailOverWizardStr.lblSelfCheckInterval_text);
		add(lblSelfCheckInterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 2));
		lblSelfCheckInterval.setForeground(getInstructionColor());
		lblSelfCheckInterval.setFont(getInstructionFont());

		// Use to force the following panel be a fixed size.
		panelSelfCheckInterval.setBorder(null);
		panelSelfCheckInterval.setLayout(null);
		// As in the other spinners below, the null-layout wrapper is sized by its 60 by 20
		// internal padding, and the spinner sits at absolute 55 by 20 bounds inside it.
		add(panelSelfCheckInterval, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 60, 20));
		numFldSelfCheckInterval.setBorder(bevelBorderLowered);
		// The self-check interval defaults to 2 and is bounded from 1 to MAX_INTERVAL. A maximum
		// length of 6 characters leaves room for the six digits of 100000.
		numFldSelfCheckInterval.setText("2");
		numFldSelfCheckInterval.setMinValue(new Integer(1));
		numFldSelfCheckInterval.setMaxValue(new Integer(MAX_INTERVAL));
		numFldSelfCheckInterval.setBounds(2, 1, 55, 20);
		numFldSelfCheckInterval.setMaxLen(6);
		panelSelfCheckInterval.add(numFldSelfCheckInterval);

		lblSeconds2.setText(CommonStr.seconds_text);
		add(lblSeconds2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		lblheartbeatInterval.setText(FailOverWizardStr.lblHeartbeatInterval_text);
		add(lblheartbeatInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 2));
		lblheartbeatInterval.setForeground(getInstructionColor());
		lblheartbeatInterval.setFont(getInstructionFont());

		// Use to force the following panel be a fixed size.
		panelheartbeatInterval.setBorder(null);
		panelheartbeatInterval.setLayout(null);
		add(panelheartbeatInterval, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 60, 20));
		numFldheartbeatInterval.setBorder(bevelBorderLowered);
		// The heartbeat interval defaults to 5, and its minimum is also 5, so the default is the
		// smallest value allowed.
		numFldheartbeatInterval.setText("5");
		numFldheartbeatInterval.setMaxLen(6);
		numFldheartbeatInterval.setMinValue(new Integer(5));
		numFldheartbeatInterval.setMaxValue(new Integer(MAX_INTERVAL));
		numFldheartbeatInterval.setBounds(2, 1, 55, 20);
		panelheartbeatInterval.add(numFldheartbeatInterval);

		lblSeconds1.setText(CommonStr.seconds_text);
		add(lblSeconds1, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		chkboxAutoRecovery.setText(FailOverWizardStr.chkboxAutoRecovery_text);
		chkboxAutoRecovery.setSelected(true);
		add(chkboxAutoRecovery, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 2));

		lblAutoRecoveryInterval.setText(FailOverWizardStr.lblAutoRecoveryInterval_text);
		// The extra left inset of 55, against 40 for the other rows, indents the interval label
		// under the checkbox it depends on.
		add(lblAutoRecoveryInterval, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 2));
		lblAutoRecoveryInterval.setForeground(getInstructionColor());
		lblAutoRecoveryInterval.setFont(getInstructionFont());

		// Use to force the following panel be a fixed size.
		panelAutoRecovery.setBorder(null);
		panelAutoRecovery.setLayout(null);
		add(panelAutoRecovery, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 60, 20));
        numFldAutoRecovery.setBorder(bevelBorderLowered);
        // Auto recovery allows 0 as a minimum, unlike the other two spinners. The value -1 is kept
        // for turning auto recovery off in goNext.
        numFldAutoRecovery.setText("1");
        numFldAutoRecovery.setMinValue(new Integer(0));
        numFldAutoRecovery.setMaxValue(new Integer(MAX_INTERVAL));
        numFldAutoRecovery.setBounds(2, 1, 55, 20);
        numFldAutoRecovery.setMaxLen(6);
		panelAutoRecovery.add(numFldAutoRecovery);

		lblSeconds3.setText(CommonStr.seconds_text);
		add(lblSeconds3, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		lbldummy.setText(" ");
		// The filler label is the only component with vertical weight, so it soaks up spare height
		// and keeps the Click Next label at the bottom.
		add(lbldummy, new GridBagConstraints(0, 5, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.VERTICAL, new Insets(4, 0, 0, 0), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(6, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Add the Listener
		panelAction lpanelAction = new panelAction();
		chkboxAutoRecovery.addActionListener(lpanelAction);
		// The checkbox starts selected and disabled, so as constructed auto recovery is always on
		// and the listener is not fired by the user.
		chkboxAutoRecovery.setEnabled(false);
	}
	
	public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return FailOverWizardStr.lblHeadingOptions_text;
    }

    public String getSubHeading() {
        return  FailOverWizardStr.lblSubHeadingOptions_text;
    }
    
    public String getIconName() {
        return "GetOPtions.gif";
    }
    
    public void init(WizardController theController)
    {
        super.init(theController);
        m_SANDataSource = (SANFailOverDataSource) m_controller.getDataSource();
    }
        
    /**
     * Only the base class refresh runs here, so values typed earlier are kept when the user comes
     * back to this panel.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
    }
    
    public String getName()
    {
        return "GetFailOverOptionsPanel";
    }
    
    public String goBack()
    {
        return "GetFailOverMonitorIPPanel";
    }

    public String goNext()
    {
    	// Get the options and pass them to the data source
    	int autoRecoverySetting = -1;
    	// A selected checkbox passes the spinner value, so text of 30 yields 30. An unselected one
    	// passes -1 to mean auto recovery is off. Integer.parseInt throws NumberFormatException if
    	// any spinner's text is not an integer.
    	if (chkboxAutoRecovery.isSelected()) {
    		autoRecoverySetting = Integer.parseInt(numFldAutoRecovery.getText());
    	} else {
    		autoRecoverySetting = -1;
    	}
    	
    	int heartbeatInterval = Integer.parseInt(numFldheartbeatInterval.getText());
    	int SelfCheckInterval =  Integer.parseInt(numFldSelfCheckInterval.getText());
    	
    	// All three values reach the data source in one call, in the order auto recovery,
    	// heartbeat, self-check.
    	m_SANDataSource.setFailoverOptions(autoRecoverySetting, heartbeatInterval, SelfCheckInterval);
    	
        return "CreateFailOverServerPanel";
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

    /**
     * Keeps the auto-recovery spinner enabled only while the checkbox is selected, and ignores
     * events from any other source.
     */
    class panelAction implements ActionListener {
    	public void actionPerformed(ActionEvent event) {
    		Object object = event.getSource();
    		if (object == chkboxAutoRecovery) {
    			numFldAutoRecovery.setEnabled(chkboxAutoRecovery.isSelected());
    		}
    	}
    }  
}
