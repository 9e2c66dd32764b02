/*
 * Provides the retention tab of the report properties dialog. The user picks between keeping no
 * reports and keeping them for a number of days from 1 to 365. initValues reads the current
 * maximum days from a single server bridge or from the first server of a group.
 * setRetentionProperties sends the choice back over RPC. A retention of 0 means "don't keep" both
 * when loading and when saving. Each user change marks the parent dialog as modified.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ReportSetPropertiesArgs;
import com.rennonix.ipsan.rpc.ReportSetPropertiesRes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReportPropertiesRetentionPanel extends JPanel {
	public static final int MARGIN = 5;
	public static final int DIV = 5;
	public static final int RETENTION_MIN = 1;
	/**
	 * Bounds enforced by retentionChanged when the spinner value changes.
	 */
	public static final int RETENTION_MAX = 365;
	
	private JRadioButton rbDontKeep;
	private JRadioButton rbKeepFor;
	private JSpinner sRetention;
	private ReportPropertiesDialog parent;
	
	public ReportPropertiesRetentionPanel(JDialog dlg) {
		this.parent = (ReportPropertiesDialog)dlg;
		
		setLayout(new GridBagLayout());
		
		JPanel pnlRetention = new JPanel(new GridBagLayout());
		pnlRetention.setBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(), JFReportStr.Properties_RetentionPeriod_text));
		rbDontKeep = new JRadioButton(JFReportStr.Properties_DontKeep_text);
		// "Don't keep" is the default, so the enableComps call at the end of the constructor
		// starts the spinner disabled.
		rbDontKeep.setSelected(true);
		pnlRetention.add(rbDontKeep, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(MARGIN, MARGIN, MARGIN, MARGIN), 0, 0));
		rbKeepFor = new JRadioButton(JFReportStr.Properties_KeepReportsFor_text);
		sRetention = new JSpinner();
		JLabel lblDays = new JLabel(JFReportStr.Properties_Days_text);
		pnlRetention.add(rbKeepFor, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
		pnlRetention.add(sRetention, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, MARGIN, MARGIN, MARGIN), 40, 0));
		// The label takes all extra width (weightx 1.0), so the radio button and spinner stay
		// packed to the left.
		pnlRetention.add(lblDays, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
		
		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbDontKeep);
		grp.add(rbKeepFor);
		
		add(pnlRetention, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(DIV * 2, DIV * 2, 5 * DIV, DIV * 2), 100, 0));
		
		rbDontKeep.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.setModified(true);
				enableComps();
			}
		});
		rbKeepFor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.setModified(true);
				enableComps();
			}
		});
		
		sRetention.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				retentionChanged(e);
			}
		});
			
		enableComps();
	}
	
	/**
	 * The day count is editable only while "keep for" is selected.
	 */
	private void enableComps() {
		sRetention.setEnabled(rbKeepFor.isSelected());
	}

	/**
	 * Clamps out-of-range values. For example, 400 becomes 365. That setValue fires this listener
	 * again, re-entering with 365, which needs no clamping and only marks the dialog modified.
	 */
	private void retentionChanged(ChangeEvent e) {
		int value = (Integer)sRetention.getValue();
		
		if(value < RETENTION_MIN) {
			sRetention.setValue(RETENTION_MIN);
		}
		if(value > RETENTION_MAX) {
			sRetention.setValue(RETENTION_MAX);
		}
		
		parent.setModified(true);
	}

	/**
	 * Checks the spinner against the minimum whichever radio button is selected.
	 */
	public boolean isValidInput() {
		if((Integer)sRetention.getValue() < RETENTION_MIN) {
			JOptionPane.showMessageDialog(parent, 
					JFReportStr.Error_RetentionGreaterThanOne_text, 
					JFReportStr.Properties_Title_text, 
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
			
		return true;
	}
	
	public void initValues(GuiSANBridge guisb) {
		int retention = guisb.xsb.getProperties().getReport().getMaxDaysToKeep();
		
		// A stored 0 selects "don't keep" and puts 1 in the spinner; a stored 30 selects "keep
		// for" and shows 30.
		rbDontKeep.setSelected(retention == 0);
		rbKeepFor.setSelected(retention != 0);
		sRetention.setValue(retention == 0 ? RETENTION_MIN : retention);
		
		enableComps();
	}
	
	public void initValues(GuiGroup guig) {
		// For a group, the settings of the first server returned by getGroupServerList(true,
		// false) stand for the whole group.
		GuiSANBridge guisb = guig.getGroupServerList(true, false).elementAt(0);
		int retention = guisb.xsb.getProperties().getReport().getMaxDaysToKeep();
		
		rbDontKeep.setSelected(retention == 0);
		rbKeepFor.setSelected(retention != 0);
		sRetention.setValue(retention == 0 ? RETENTION_MIN : retention);
		
		enableComps();
	}
	
	/**
	 * Returns -1 if the RPC throws, 0 if it returns null, and otherwise the server's rc.
	 */
	public Integer setRetentionProperties(GuiSANBridge guisb) {
		int ret = 0;
		// "Don't keep" is sent as 0, whatever the spinner currently shows.
		int retention = rbKeepFor.isSelected() ? ((Integer)sRetention.getValue()).intValue() : 0;
		
		SANHost host = guisb.getHost();
		ReportSetPropertiesArgs args = new ReportSetPropertiesArgs(host.getHandle(), retention);
		ReportSetPropertiesRes res = null;
		
		try {
			res = host.getRPCServer().RPCReportSetProperties_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
		if(res != null) {
			ret = res.rc;
		}
		
		return ret;
	}
}
