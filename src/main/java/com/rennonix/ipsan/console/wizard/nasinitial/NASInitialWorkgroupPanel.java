/*
 * Shows one wizard step that collects a workgroup name in a single text field, with a label and
 * two read-only instruction areas laid out by GridBagLayout. The controller must call init before
 * refreshData or goNext, because both use the NASInitialDataSource that init fetches. The first
 * refreshData fills the field from the source's original workgroup, or from a default, and may
 * disable the field. goNext trims and validates the text, stores it with setWorkgroup and returns
 * the next panel's name; if validation fails it refocuses the field and returns null.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NASInitialWorkgroupPanel extends ActionPanel
{
	/**
	 * validWorkgroupName checks the trimmed name for each of these characters in turn and stops at
	 * the first one it finds, so "A:B/C" fails on ':' and shows a single warning.
	 */
	char[] ILLEGAL_WORKGROUP_CHAR = {
		'*', '+', '=', '[', ']', '|', '\\', ':', ';', '"', ',', '/', '<', '>', '?'
	};

	/**
	 * Stays null until init runs; refreshData and goNext use it without a null check.
	 */
	private NASInitialDataSource m_nasInitDataSource = null;
	/**
	 * The first refreshData clears this, so the field is filled only once; later visits, including
	 * a return with Back, keep whatever the user typed.
	 */
	private boolean bFirst = true;

	private JTextField txtWorkgroup = new JTextField();
	
	public NASInitialWorkgroupPanel()
	{
		super();
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		JLabel lblWorkgroup = new JLabel(NasInitialStr.WP_Workgroup);
		lblWorkgroup.setFont(this.getInfoFont());
		GBUtil.addControl(this, gbl, lblWorkgroup, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 40, 0, 0));
		
		GBUtil.addControl(this, gbl, txtWorkgroup, 1, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 40, 0, 60));
	
		JTextArea txtAreaWorkgroup = new JTextArea();
		setTextAreaProperties(txtAreaWorkgroup, NasInitialStr.WP_WorkgroupDescription);
		GBUtil.addControl(this, gbl, txtAreaWorkgroup, 0, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 60, 0, 60));
	
		JTextArea txtAreaClickNext = new JTextArea();
		setTextAreaProperties(txtAreaClickNext, WizardBaseStr.lblClickNext_text);
		GBUtil.addControl(this, gbl, txtAreaClickNext, 0, 2, 0, 0, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 60));

		// Selecting all the text on focus means typing replaces the filled-in default instead of
		// adding to it.
		txtWorkgroup.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				txtWorkgroup.selectAll();
			}
		});
	}
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return NasInitialStr.WP_SelectWorkgroup;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return null;
	}
	
	@Override
	public void init(WizardController theController)
	{
		super.init(theController);
		// The cast throws ClassCastException if the controller's data source is not a
		// NASInitialDataSource.
		m_nasInitDataSource = (NASInitialDataSource) m_controller.getDataSource();
	}
	
	@Override
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		if(bFirst)
		{
			bFirst = false;
			String workgroup = m_nasInitDataSource.getOriginalWorkgroup();
			// Only null and the empty string fall back to the default. A name made only of spaces
			// is shown as it is, then trims to empty in goNext, which rejects it.
			if (workgroup != null && workgroup.length() != 0)
			{
				txtWorkgroup.setText(workgroup);
			}
			else
			{
				txtWorkgroup.setText(NasInitialStr.CM_shareModeDefaultWorkgroup);
			}

			// The field is filled before it is disabled, and goNext still validates and stores its
			// text.
			if (m_nasInitDataSource.hasFaiolver()
				&& !m_nasInitDataSource.isFaiolverSyncServer())
			{
				txtWorkgroup.setEnabled(false);
			}
		}

		txtWorkgroup.requestFocus();
	}

	@Override
	public String getName()
	{
		return "NASInitialWorkgroupPanel";
	}

	@Override
	public String goBack()
	{
		return "NASInitialModeSelectionPanel";
	}

	@Override
	public String goNext()
	{
		// The text is trimmed before both the check and the store, so " SALES " is saved as
		// "SALES".
		String workgroup = txtWorkgroup.getText().trim();
		if (!validWorkgroupName(workgroup))
		{
			txtWorkgroup.requestFocus();
			// A null return leaves the data source unchanged and gives no next panel name.
			return null;
		}
		m_nasInitDataSource.setWorkgroup(workgroup);

		return "NASInitialCodePagePanel";
	}

	@Override
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		// The area is disabled as well as non-editable. Setting the disabled text colour to the
		// instruction colour keeps the text from greying out, and a selection colour equal to the
		// background keeps any selection invisible.
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}

	private boolean validWorkgroupName(String workgroup)
	{
		// Empty input gets an ERROR_MESSAGE dialog and an illegal character gets a WARNING_MESSAGE
		// dialog; each call shows at most one dialog.
		if (workgroup.length() == 0)
		{
			JOptionPane.showMessageDialog(
				m_controller.getWizardDialog(),
				NasInitialStr.CM_warnDomainEmpty,
				NasInitialStr.DialogTitle,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			for (int i = 0; i < ILLEGAL_WORKGROUP_CHAR.length; i++)
			{
				if (workgroup.indexOf(ILLEGAL_WORKGROUP_CHAR[i]) >= 0)
				{
					JOptionPane.showMessageDialog(
						m_controller.getWizardDialog(),
						NasInitialStr.CM_warnInvalidWorkgroupName,
						NasInitialStr.DialogTitle,
						JOptionPane.WARNING_MESSAGE);
					return false;
					
				}
			}
		}
		return true;
	}
}
