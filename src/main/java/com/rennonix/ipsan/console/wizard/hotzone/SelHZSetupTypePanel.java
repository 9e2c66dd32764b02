/*
 * A wizard page that chooses between a read-cache and a prefetch hot zone setup. goNext records
 * the choice on the data source with setPrefetch, then picks the next page. If the data source
 * implements IPanelDispatcher, the next page is whatever getNextPanel returns; otherwise a fixed
 * name is used. setNextPanel and setPrevPanel can replace the default neighbour names, and init
 * must run before goNext so that m_dataSource is set.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelHZSetupTypePanel extends ActionPanel
{

	JLabel lblSubTitle = new JLabel();
	
	JLabel lblClickNext = new JLabel();
	
	JRadioButton rbtnReadCache = new JRadioButton();
	
	JTextArea txtAreaReadCache = new JTextArea();
	
	JRadioButton rbtnPrefetch = new JRadioButton();
	
	JTextArea txtAreaPrefetch = new JTextArea();
	
	ButtonGroup grpSetupTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResType.gif");
	
	EnableHotZoneDataSource m_dataSource = null;

	/**
	 * Next page for prefetch, and the default handed to the dispatcher in both branches. Read
	 * cache without a dispatcher goes to a fixed name instead.
	 */
	String m_strNextPanel = "SetPrefetchPropertyPanel";

	/**
	 * Returned as is by goBack; setPrevPanel replaces it.
	 */
	String m_strPrevPanel = "HotZoneResourceWelcomePanel";

	/**
	 * Constructor for the SelHZSetupTypePanel object
	 */
	public SelHZSetupTypePanel()
	{
		setPanelDefault();

		// One column, one GridBag row per component, each taking y++ in turn.
		int y = 0;
		lblSubTitle.setText(HotZoneStr.lblSubTitleSelSetupType_text);
		add(lblSubTitle, new GridBagConstraints(0, y++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		rbtnReadCache.setText(HotZoneStr.rbtnReadCache_text);
		rbtnReadCache.setActionCommand(HotZoneStr.readCacheSetup_text);
		add(rbtnReadCache, new GridBagConstraints(0, y++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 3));
		rbtnReadCache.setOpaque(false);
		rbtnReadCache.setForeground(getInfoColor());
		rbtnReadCache.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaReadCache,
				HotZoneStr.txtAreaDescReadCache_text, getInstructionFont(),
				getInstructionColor());
		add(txtAreaReadCache, new GridBagConstraints(0, y++, 1, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 55, 0, 10), 0, 0));

		rbtnPrefetch.setText(HotZoneStr.rbtnPrefetch_text);
		rbtnPrefetch.setActionCommand(HotZoneStr.prefetchSetup_text);
		add(rbtnPrefetch, new GridBagConstraints(0, y++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 3));
		rbtnPrefetch.setOpaque(false);
		rbtnPrefetch.setForeground(getInfoColor());
		rbtnPrefetch.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaPrefetch,
				HotZoneStr.txtAreaDescPrefetch_text, getInstructionFont(),
				getInstructionColor());
		add(txtAreaPrefetch, new GridBagConstraints(0, y++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 55, 0, 10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		// weighty 1 with a SOUTHWEST anchor makes this row take the spare height and places the
		// label at its lower left.
		add(lblClickNext, new GridBagConstraints(0, y++, 1, 1, 0, 1,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Makes the two setup buttons mutually exclusive, so goNext sees at most one selection.
		grpSetupTypes.add(rbtnReadCache);
		grpSetupTypes.add(rbtnPrefetch);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return HotZoneStr.lblHeadingSelSetupType_text;
	}

	public String getSubHeading()
	{
		return HotZoneStr.lblSubHeadingSelSetupType_text;
	}

	public String getIconName()
	{
		return "SelSANResType.gif";
	}

	public void init(WizardController _controller)
	{
		super.init(_controller);
		m_dataSource = (EnableHotZoneDataSource) m_controller.getDataSource();
		// Read cache is selected each time init runs; refreshData does not reset the choice.
		rbtnReadCache.setSelected(true);
		rbtnReadCache.requestFocus();
	}

	public void refreshData(boolean _backward)
	{
		super.refreshData(_backward);
	}

	public String getName()
	{
		return "SelHZSetupTypePanel";
	}

	public String goBack()
	{
		return m_strPrevPanel;
	}

	public String goNext()
	{
		// getSelection returns null only when no button is selected, and goNext then returns null.
		ButtonModel selBtn = grpSetupTypes.getSelection();
		if (selBtn != null)
		{
			// Only the read-cache action command is matched; any other selection is treated as
			// prefetch.
			if (selBtn.getActionCommand().equals(HotZoneStr.readCacheSetup_text))
			{
				m_dataSource.setPrefetch(false);
				// The dispatcher receives this page's name and m_strNextPanel; the fixed name
				// below is used only when the data source is not a dispatcher.
				if (m_dataSource instanceof IPanelDispatcher)
					return ((IPanelDispatcher) m_dataSource).getNextPanel(
							getName(), m_strNextPanel);

				return "SelHotZoneCreateMethodPanel";
			}
			else
			{
				// The prefetch flag is set before the next page is chosen, so a dispatcher can
				// read it when choosing.
				m_dataSource.setPrefetch(true);
				if (m_dataSource instanceof IPanelDispatcher)
					return ((IPanelDispatcher) m_dataSource).getNextPanel(
							getName(), m_strNextPanel);

				return m_strNextPanel;
			}

		}
		else
			return null;
	}

	public String getText4Back()
	{
		return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnCancel_text;
	}

	public void setNextPanel(String _nextPanel)
	{
		m_strNextPanel = _nextPanel;
	}

	public void setPrevPanel(String _prevPanel)
	{
		m_strPrevPanel = _prevPanel;
	}
}
