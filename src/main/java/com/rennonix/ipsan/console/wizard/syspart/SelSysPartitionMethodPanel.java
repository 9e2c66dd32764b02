/*
 * Wizard step where the user chooses how the system partition is obtained: create one on a new
 * device, use an existing one, or import a foreign one. Each radio button is enabled only when the
 * SystemPartitionDataSource reports elements of that kind, and the first enabled button is
 * preselected. Both the preselection and user clicks write the chosen option into the data source.
 * The use-existing choice also clears the reinitialize flag and the import-foreign choice sets it.
 * goNext then routes create-new to SelNewPhysicalDevPanel and every other choice to
 * SelUsedPhysicalDevPanel.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelSysPartitionMethodPanel extends ActionPanel
{
	SystemPartitionDataSource m_systemPartitionDataSource = null;

	JRadioButton rbCreateNew = new JRadioButton( ConfVolStr.CreateNew_rb );
	JTextArea txtCreateNew = new JTextArea();
	
	JRadioButton rbUseExist = new JRadioButton( ConfVolStr.UseExist_rb );
	JTextArea txtUseExist = new JTextArea();
	
	JRadioButton rbImportForeign = new JRadioButton( ConfVolStr.ImportForeign_rb );
	JTextArea txtImportForeign = new JTextArea();

	public SelSysPartitionMethodPanel()
	{
		// The radio buttons use the base panel's info font, while the explanation texts below them
		// use the instruction font and color.
		rbCreateNew.setFont(getInfoFont());
		rbUseExist.setFont(getInfoFont());
		rbImportForeign.setFont(getInfoFont());

		// Each explanation is a read-only, transparent, word-wrapped text area, so it reads as
		// plain wrapped text under its radio button instead of an input field.
		txtCreateNew.setText( ConfVolStr.CreateNewExplain_txt );
		txtCreateNew.setForeground( getInstructionColor() );
		txtCreateNew.setFont( getInstructionFont());
		txtCreateNew.setEditable( false );
		txtCreateNew.setOpaque( false );
		txtCreateNew.setLineWrap( true );
		txtCreateNew.setWrapStyleWord( true );
		
		txtUseExist.setText( ConfVolStr.UseExistExplain_txt );
		txtUseExist.setForeground( getInstructionColor() );
		txtUseExist.setFont( getInstructionFont());
		txtUseExist.setEditable( false );
		txtUseExist.setOpaque( false );
		txtUseExist.setLineWrap( true );
		txtUseExist.setWrapStyleWord( true );
		
		txtImportForeign.setText( ConfVolStr.ImportForeignExplain_txt );
		txtImportForeign.setForeground( getInstructionColor() );
		txtImportForeign.setFont( getInstructionFont());
		txtImportForeign.setEditable( false );
		txtImportForeign.setOpaque( false );
		txtImportForeign.setLineWrap( true );
		txtImportForeign.setWrapStyleWord( true );
		
		GridBagLayout gbl = new GridBagLayout();
		// The anonymous subclass overrides getInsets so that the etched border always gets a fixed
		// 5-pixel margin on every side.
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets( 5, 5, 5, 5 );
			}
		};
		basePanel.setOpaque(false);
		basePanel.setLayout( gbl);
		basePanel.setBorder( BorderFactory.createEtchedBorder() );
		GBUtil.addControl( basePanel, gbl, rbCreateNew, 0, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 20, 0, 0));
		GBUtil.addControl( basePanel, gbl, txtCreateNew, 0, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 40, 8, 0));
		GBUtil.addControl( basePanel, gbl, rbUseExist, 0, 2, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 20, 0, 0));
		GBUtil.addControl( basePanel, gbl, txtUseExist, 0, 3, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 40, 8, 0));
		GBUtil.addControl( basePanel, gbl, rbImportForeign, 0, 4, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 20, 0, 0));
		GBUtil.addControl( basePanel, gbl, txtImportForeign, 0, 5, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 40, 0, 0));
		
		setLayout( new BorderLayout() );
		add( basePanel, BorderLayout.CENTER );
		
		// The group makes the three buttons mutually exclusive, so the single shared listener only
		// has to find out which one is selected.
		ButtonGroup bgp = new ButtonGroup();
		bgp.add(rbCreateNew);
		bgp.add(rbUseExist);
		bgp.add(rbImportForeign);
		
		ButtonAction ba = new ButtonAction();
		rbCreateNew.addActionListener(ba);
		rbUseExist.addActionListener(ba);
		rbImportForeign.addActionListener(ba);
	}
	
	// Method options: 0 = create new, 1 = use existing, 2 = import foreign
	private void setSelectedButton()
	{
		// Checks the buttons in a fixed priority order and selects the first enabled one. If none
		// is enabled, neither the buttons nor the data source are changed. Choosing create-new
		// leaves the reinitialize flag as it was.
		if(rbCreateNew.isEnabled())
		{
			m_systemPartitionDataSource.setMethodOption(0);
			rbCreateNew.setSelected(true);
			
		}
		else if(rbUseExist.isEnabled())
		{
			m_systemPartitionDataSource.setMethodOption(1);
			m_systemPartitionDataSource.setReinitialize(false);
			rbUseExist.setSelected(true);
			
		}
		else if(rbImportForeign.isEnabled())
		{
			m_systemPartitionDataSource.setMethodOption(2);
			m_systemPartitionDataSource.setReinitialize(true);
			rbImportForeign.setSelected(true);
		}
	}
	
	/**
	 * One instance serves all three buttons. The checks are independent, but because of the button
	 * group only one of them matches per event.
	 */
	class ButtonAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if(rbCreateNew.isSelected())
			{
				m_systemPartitionDataSource.setMethodOption(0);
			}
			if(rbUseExist.isSelected())
			{
				m_systemPartitionDataSource.setMethodOption(1);
				m_systemPartitionDataSource.setReinitialize(false);
			}
			if(rbImportForeign.isSelected())
			{
				m_systemPartitionDataSource.setMethodOption(2);
				m_systemPartitionDataSource.setReinitialize(true);
			}
			
		}
	}
	/**
	 * @return true if this panel uses Header Panel, otherwise false.
	 */
	public boolean hasHeader()
	{
		return true;
	}
	/**
	 * @return heading name for display.
	 */
	public String getHeading()
	{
		return ConfVolStr.SelectMethod_head;
	}
	/**
	 * @return image name for this wizard panel.
	 */
	public String getIconName()
	{
		return "";
	}

	/*
	 * Panel initialization.
	 */
	public void init(WizardController theController) 
	{
		super.init( theController);
		m_systemPartitionDataSource = (SystemPartitionDataSource)m_controller.getDataSource();
		
		// Enablement has to be set before setSelectedButton, which decides by calling isEnabled.
		rbCreateNew.setEnabled(m_systemPartitionDataSource.hasNewElement());
		rbUseExist.setEnabled(m_systemPartitionDataSource.hasExistElement());
		rbImportForeign.setEnabled(m_systemPartitionDataSource.hasForeignElement());
		setSelectedButton();
	}

	public void refreshData(boolean bBackward) 
	{
		super.refreshData( bBackward);
		// Unlike init, this reloads the data source first, so that returning to this step reflects
		// the current elements before the buttons are re-enabled and reselected.
		m_systemPartitionDataSource.loadDataSource();
		rbCreateNew.setEnabled(m_systemPartitionDataSource.hasNewElement());
		rbUseExist.setEnabled(m_systemPartitionDataSource.hasExistElement());
		rbImportForeign.setEnabled(m_systemPartitionDataSource.hasForeignElement());
		setSelectedButton();
	}
	
	public String getName()
	{
		return "SelSysPartitionMethodPanel";
	}

	public String goBack()
	{
		return "NoSystemPartitionWelcomePanel";
	}

	public String goNext()
	{
		// The data source decides isCreateNew. Use-existing and import-foreign both lead to
		// SelUsedPhysicalDevPanel, which reads the reinitialize flag that this panel set.
		if(m_systemPartitionDataSource.isCreateNew())
		{
			return "SelNewPhysicalDevPanel";
		}
		else
		{
			return "SelUsedPhysicalDevPanel";
		}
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

}
