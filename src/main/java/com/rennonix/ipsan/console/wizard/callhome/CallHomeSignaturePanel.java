/*
 * Shows an editable text area for the call-home signature, either as a step of the Call Home
 * wizard or, when built with false, as a standalone panel. In wizard mode init takes the
 * CallHomeDataSource from the controller and refreshData copies its signature into the text area.
 * In standalone mode setDataSource loads it once instead. On Next, verifyInputs writes the edited
 * text back with setSignature and the wizard moves to CallHomeTriggerPanel. Back goes to
 * CallHomeGeneralPanel without saving.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class CallHomeSignaturePanel extends ActionPanel
implements ActionListener,
SupportContextHelp 
{
	static final int DEFAULT_WIDTH					= 500;
	static final int DEFAULT_HEIGHT     			= 390;
	static final int DEFAULT_BTN_PANEL_HEIGHT	 	=  50;
	static final int PANEL_MARGIN 			= 10;
	static final int VERTICAL_SPACE 		=  4;
	static final int TEXTFIELD_WIDTH 		= 50;
	static final int NUMERICFIELD_WIDTH 	= 15;

	
	CallHomeDataSource m_dataSource = null;
	
	public JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	BevelBorder		 bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder		 bevelBorderRaised  = new BevelBorder(BevelBorder.RAISED);
	
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	

	JTextArea txtAreaSignature = new JTextArea();
    Font m_font			= ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont		= ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor	= ConsoleFontTable.getFontColor();

    /**
     * True for the wizard step. False selects standalone mode, which blanks the Next prompt and
     * lets setDataSource load the text.
     */
    boolean m_bWizard = true; 
    
	public CallHomeSignaturePanel() 
	{
		this(true);
	}
	
	public CallHomeSignaturePanel(boolean wizard) 
	{
		super();

		setPanelDefault();
		
		m_bWizard = wizard; 
		
		int row=0;
		
		//-------------------------------------------------------------------------------------------
		// instruction
		lblSubTitle.setText(CallHomeStr.CallHomeSignaturePanel_title);
		add(lblSubTitle,new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(6,30,0,0),0,2));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		//-------------------------------------------------------------------------------------------
		// options panel
		JPanel panelOptions = new JPanel(){
			// Overriding getInsets replaces the insets Swing would take from the etched border
			// with fixed values: 6 pixels above and 2 below the scroll pane.
			public Insets getInsets() {
				return new Insets(6,0,2,0);
			}			
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// Weights of 1.0 in both directions with fill BOTH make this box take all spare space on
		// the page as it is resized.
		add(panelOptions,new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
				,GridBagConstraints.WEST,GridBagConstraints.BOTH
				,new Insets(3,30,0,30),0,0));
		
		// Starts with a single space until refreshData or setDataSource supplies the stored
		// signature.
		setTextAreaProperties(txtAreaSignature," ");
		JScrollPane scrollPane = new JScrollPane(txtAreaSignature,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The scroll pane is the only child of panelOptions, so it fills the box whatever row it
		// is given; gridwidth and gridheight of 0 mean REMAINDER.
		panelOptions.add(scrollPane,
				new GridBagConstraints(0, row, 0, 0, 1.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						new Insets(4,10,0,20), 0, 0));
		
        //-------------------------------------------------------------------------------------------
        // instruction to click Next button
		String text = m_bWizard? WizardBaseStr.lblClickNext_text:" ";
        lblClickNext.setText(text);

        add(lblClickNext,new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            		,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL
            		,new Insets(8,30,3,0),0,6));
        
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
        
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
	 */
	public boolean hasHeader()
	{
		return true;
	}	
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading()
	 */
	public String getHeading()
	{
		return CallHomeStr.lblHeadingCallHomeSignaturePanel_text;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getSubHeading()
	 */
	public String getSubHeading()
	{
		return "";
	}
	
	
	public String getIconName()
	{
		return "";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (CallHomeDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());	

		
	}

    public void setDataSource(ConfigDataSource dataSource)
    {
        // Acts once and only in standalone mode. A null source, wizard mode or an already set
        // source leaves the panel untouched, so later calls cannot swap the data model.
        if (dataSource != null && 
        	m_bWizard == false && m_dataSource == null)
        {
        	m_dataSource = (CallHomeDataSource) dataSource;
 	   
        	txtAreaSignature.setText(m_dataSource.getSignature());
        	
        }
    }

	public void refreshData(boolean	bBackward)
	{
		super.refreshData(bBackward);
		
		// Reloads the stored signature on every visit, so text that was typed and then left with
		// Back is replaced by the saved value.
		txtAreaSignature.setText(m_dataSource.getSignature());
		
        updateNextBtn();
	}
	
	public String getName()
	{
		return "CallHomeSignaturePanel";
	}
	
	public String goBack()
	{
		return "CallHomeGeneralPanel";
	}
	public String goNext()
	{
        if (verifyInputs())
        {
			return "CallHomeTriggerPanel";
        }
        else
            return null;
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

    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
    	txtArea.setText(strText);
    	txtArea.setFont(getInstructionFont());
    	txtArea.setEditable(true);
    	txtArea.setOpaque(true);
        txtArea.setEnabled(true);
        // Wrapping is off, so long signature lines stay as typed and are reached through the
        // horizontal scrollbar, which is always shown.
        txtArea.setLineWrap(false);
        txtArea.setWrapStyleWord(false);
    }

	
	private void updateNextBtn()
	{
		boolean enable = true;

		// Next is enabled unconditionally because any text, even empty text, is accepted as a
		// signature; this needs init to have set m_controller.
		m_controller.getWizardDialog().enableNext(enable);
	}

	private boolean verifyInputs()
	{
		// No check can fail here, so goNext always goes on to CallHomeTriggerPanel once the text
		// is saved. The null test covers a standalone panel whose setDataSource was never given a
		// source.
		boolean bValidEntry = true;
				
		//save the signature text in Data Model
		if (m_dataSource !=null) 
		{	
			m_dataSource.setSignature(txtAreaSignature.getText());
		}
		
		
		return bValidEntry;
	}
	
	
	public void actionPerformed(ActionEvent e)
    {
        updateNextBtn();
    }

	public String contextHelpURL()
	{
		return Global.contextSensitiveHelpDirectory + "/"
				+ Global.vtlHelpFile + "#1275753";
	}

}
