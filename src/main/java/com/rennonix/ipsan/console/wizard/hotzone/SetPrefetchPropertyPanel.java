/*
 * Wizard panel that edits four hot zone prefetch settings: maximum chains, maximum readahead,
 * readahead size and chain timeout. init takes the EnableHotZoneDataSource from the controller.
 * refreshData copies its values into the int fields and pushes them into the widgets through
 * setDefaultProperty. goNext reads the widgets back into the same fields and rejects a readahead
 * larger than the maximum readahead; in wizard mode it then stores the values in the data source
 * and names the next panel. The chain timeout is kept in milliseconds but shown as a number plus a
 * unit, and choosing a unit swaps the spinner's range and step.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * This panel will set the Prefetch Property of Hot Zone.
 */ 
public class SetPrefetchPropertyPanel extends ActionPanel 
	implements ActionListener {  

	/**
	 * Step, in milliseconds, that getChainTimeout rounds down to; 1234 ms becomes 1230.
	 */
	static final int DEFALUT_TICK            = 10;
	static final int DATAENTRY_WIDTH         = 30;
	static final int DATAENTRY_HEIGHT        = 18;
	/**
	 * Lowest spinner value, in milliseconds, allowed while the unit is milliseconds.
	 */
	static final int DEFAULT_MARGIN_ = 20;

	JLabel lblSubTitle                       = new JLabel(); 
	JLabel lblClickNext                      = new JLabel();
	
	// variables for max chains.
	JLabel         lblMaxChains              = new JLabel();
	/**
	 * Accepts 1 to 64, typed with at most two digits.
	 */
	FSJSpinner     numFldMaxChains           = new FSJSpinner();
	JTextArea      txtAreaDescMaxChains      = new JTextArea();

	// Variable for max readahead
	JLabel         lblMaxReadahead           = new JLabel();
	/**
	 * Accepts 64 to 2048 KB, typed with at most four digits.
	 */
	FSJSpinner     numFldMaxReadahead        = new FSJSpinner();
	JTextArea      txtAreaDescMaxReadahead   = new JTextArea();

	// Variable for Readahead
	JLabel         lblReadahead              = new JLabel();
	/**
	 * Holds Integer KB values, so getReadahead can cast the selection and setDefaultProperty can
	 * select by an equal Integer. Because the combo is not editable, a value not in the list
	 * leaves the selection as it was.
	 */
	JComboBox<Integer>  comboReadahead       = new JComboBox<Integer>();
	JTextArea      txtAreaDescReadahead      = new JTextArea();
	
	// Variable for Chain Timeout
	JLabel         lblChainTimeout           = new JLabel();
	FSJSpinner     numFldChainTimeout        = new FSJSpinner();
	JTextArea      txtAreaDescChainTimeout   = new JTextArea();
	/**
	 * Entries are compared with the HotZoneStr unit texts by equals, so they must be exactly those
	 * strings.
	 */
	JComboBox<String>  comboTimeUnit         = new JComboBox<String>();
	/**
	 * Milliseconds, seconds, minutes, in the order the combo shows them.
	 */
	String[] IntervalUnits = {HotZoneStr.lblMilliSeconds_text,
			        		  HotZoneStr.lblSeconds_text, 
			        		  HotZoneStr.lblMinutes_text };

	/**
	 * Null until init runs; the heading, refreshData and goNext all need it set.
	 */
	EnableHotZoneDataSource m_dataSource      = null;
	/**
	 * In wizard mode goNext writes the values to the data source, and validSetting takes its
	 * dialog from the controller.
	 */
	boolean          m_bWizardMode    = true;
	/**
	 * Supplies the title of the validation error dialog.
	 */
	Dialog             m_parentDlg  = null;
	
	/**
	 * Working copies of the settings; m_chainTimeout is always in milliseconds.
	 */
	int              m_maxChains;
	int              m_maxReadahead;
	int              m_readahead;
	int              m_chainTimeout;	

	/**
	 * Default navigation targets, which setNextPanel and setPrevPanel can replace.
	 */
	String           m_strNextPanel   = "EnableHotZoneResourcePanel";
	String           m_strPrevPanel   = "SelHZSetupTypePanel";
	
	/**
	 * Construction function, in wizard mode without a parent dialog.
	 */
	public SetPrefetchPropertyPanel(){
		this( true, null); 		
	} 
	
	/**
	 * Construction function
	 */
	public SetPrefetchPropertyPanel( boolean bWizardMode, Dialog parentDlg ){
	
		m_bWizardMode = bWizardMode ;
		m_parentDlg   = parentDlg;
		
		setPanelDefault(); 
		
		// Grid row counter, advanced after the last cell placed on each row.
		int row=0;
		
		//Max chains Panel UI Creation
		lblMaxChains.setText(HotZoneStr.lblMaxChains_text );
		lblMaxChains.setFont(getInfoFont());
		numFldMaxChains.setMinimumSize( new Dimension( DATAENTRY_WIDTH, DATAENTRY_HEIGHT ) );
		numFldMaxChains.setMinValue( new Integer( 1 ) );
		numFldMaxChains.setMaxValue( new Integer( 64 ) );
		numFldMaxChains.setMaxLen( 2 );
		
		WizardUtil.setTextAreaProperties( txtAreaDescMaxChains, 
									  HotZoneStr.txtAreaDescMaxChains_text,
									  getInstructionFont(), getInstructionColor() );
		
		add( lblMaxChains, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 4, 30, 2, 0 ), 0, 0 ) );		
		// row++ here moves the description below the label and spinner.
		add( numFldMaxChains, new GridBagConstraints( 1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 2, 4, 2, 0 ), DATAENTRY_WIDTH, 0 ) );
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description spans the rest of
		// the row.
		add( txtAreaDescMaxChains, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets( 0, 50, 8, 10 ), 0, 0 ) );				

		//Max Readahead Panel UI Creation
		lblMaxReadahead.setText(HotZoneStr.lblMaxReadahead_text );
		lblMaxReadahead.setFont(getInfoFont());
		numFldMaxReadahead.setMinimumSize( new Dimension( DATAENTRY_WIDTH, DATAENTRY_HEIGHT ) );
		numFldMaxReadahead.setMinValue( new Integer( 64 ) );
		numFldMaxReadahead.setMaxValue( new Integer( 2048 ) );
		numFldMaxReadahead.setMaxLen( 4 );
		
		WizardUtil.setTextAreaProperties( txtAreaDescMaxReadahead, 
									  HotZoneStr.txtAreaDescMaxReadahead_text,
									  getInstructionFont(), getInstructionColor() );
		
		JLabel lblMaxReadaheadUnit = new JLabel(XmlConfigStr.KB_text);
		add( lblMaxReadahead, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 8, 30, 2, 0 ), 0, 0 ) );		
		add( numFldMaxReadahead, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), DATAENTRY_WIDTH, 0 ) );
		add( lblMaxReadaheadUnit, new GridBagConstraints( 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), 0, 0 ) );		
		// Weights of 1.0 let this description take spare room when the panel grows.
		add( txtAreaDescMaxReadahead, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets( 0, 50, 8, 10 ), 0, 0 ) );

		//Readahead Panel UI Creation
		lblReadahead.setText(HotZoneStr.lblReadahead_text );
		lblReadahead.setFont(getInfoFont());
		// Readahead choices: 32 KB to 1024 KB in powers of two
		for(int index=5;index<11;index++) {
			int iValue   = (int)Math.pow(2.0, index );
			comboReadahead.addItem(new Integer(iValue));
		}
		
		WizardUtil.setTextAreaProperties(txtAreaDescReadahead, 
								  HotZoneStr.txtAreaDescReadahead_text,
								  getInstructionFont(), getInstructionColor() );
		
		JLabel lblReadaheadUnit = new JLabel(XmlConfigStr.KB_text);
		add( lblReadahead, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 8, 30, 2, 0 ), 0, 0 ) );		
		add( comboReadahead, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), DATAENTRY_WIDTH, 0 ) );
		add( lblReadaheadUnit, new GridBagConstraints( 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), 0, 0 ) );		
		add( txtAreaDescReadahead, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets( 0, 50, 8, 10 ), 0, 0 ) );
		                           
		//Chain timeout UI Creation
		lblChainTimeout.setText(HotZoneStr.lblChainTimeout_text );
		lblChainTimeout.setFont(getInfoFont());
		numFldChainTimeout.setMinimumSize( new Dimension( DATAENTRY_WIDTH, DATAENTRY_HEIGHT ) );
		// Starting range only; resetChainTimeoutComponent replaces it once a unit is selected.
		numFldChainTimeout.setMinValue( new Integer( 1 ) );
		numFldChainTimeout.setMaxValue( new Integer( 60 ) );
		numFldChainTimeout.setMaxLen( 2 );
		WizardUtil.setTextAreaProperties( txtAreaDescChainTimeout, 
									  HotZoneStr.txtAreaDescChainTimeout_text,
									  getInstructionFont(), getInstructionColor() );
		
		for(int index=0;index<IntervalUnits.length;index++) {
			comboTimeUnit.addItem(IntervalUnits[index]);		
		}		
		add( lblChainTimeout, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 8, 30, 2, 0 ), 0, 0 ) );		
		add( numFldChainTimeout, new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), DATAENTRY_WIDTH, 0 ) );
		add( comboTimeUnit, new GridBagConstraints( 2, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 6, 0, 2, 0 ), 0, 0 ) );		
		add( txtAreaDescChainTimeout, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets( 0, 50, 8, 10 ), 0, 0 ) );						
				
		// The "click next" hint appears only in wizard mode.
		if( m_bWizardMode ){		
			lblClickNext.setText( WizardBaseStr.lblClickNext_text );
			add( lblClickNext, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                new Insets( 6, 30, 2, 10 ), 0, 0 ) );
			lblClickNext.setForeground( getInfoColor() );
			lblClickNext.setFont( getInstructionFont() );
		}	
		
		// The listener is registered after the unit items are added, so filling the combo does not
		// run actionPerformed and reset the spinner.
		comboTimeUnit.addActionListener(this);
	}
		
	
	public boolean hasHeader() {
		return true;
	}
		  
    public String getHeading() { 
        // Uses m_dataSource, so init must have run before the heading is requested.
        return Util.formatMessage(HotZoneStr.lblHeadingPrefetchProperty_text, m_dataSource.getResourceTypeStr(), "\t") ;
    }

    public String getSubHeading() {
        return HotZoneStr.lblSubHeadingPrefetchProperty_text;
    }
    
    public String getIconName() {
        return "SetReplicationPolicy.gif";
    }
    	
    public void init( WizardController controller ){
      	super.init( controller );	
      	
      	// The controller's data source must be an EnableHotZoneDataSource, or this cast throws
      	// ClassCastException.
      	m_dataSource = (EnableHotZoneDataSource) m_controller.getDataSource();
    }
        
    public void refreshData( boolean bBack ) {
        super.refreshData( bBack );
        
        m_maxChains     = m_dataSource.getMaxChains();
        m_maxReadahead  = m_dataSource.getMaxReadahead();
        m_readahead     = m_dataSource.getReadahead();
        m_chainTimeout  = m_dataSource.getChainTimeout();
        
        // Copies the loaded values into the widgets and sets the timeout unit and range.
        setDefaultProperty();
    }
    

	public String getName() {
		return "SetPrefetchPropertyPanel";
	}

    public String goBack() {			
		return m_strPrevPanel;
    }    
   
    public String goNext() {
		
    	// The getters parse the widget text; empty or non-numeric text throws
    	// NumberFormatException, which is not caught here.
    	m_maxChains     = getMaxChains();
    	m_maxReadahead  = getMaxReadahead();
    	m_readahead     = getReadahead();
    	m_chainTimeout  = getChainTimeout();
    	
    	// Returns null instead of a panel name when validation fails, and nothing is stored.
    	if( ! validSetting() )
    		return null;
    	
    	// Outside wizard mode the values stay only in the fields and getters of this panel.
    	if( m_bWizardMode )
    		m_dataSource.setPrefetchProperties( m_maxChains, 
    										    m_maxReadahead, 
    										    m_readahead, 
    										    m_chainTimeout);        	

    	// A dispatching data source picks the next panel from this panel's name, with
    	// m_strNextPanel as the default.
    	if( m_dataSource instanceof IPanelDispatcher )
    		return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);
    	else
    		return m_strNextPanel;
    }
	
	public boolean validSetting(){
		if( m_bWizardMode ){
			// Takes the wizard's current dialog each time so the error dialog gets its title.
			m_parentDlg   = m_controller.getWizardDialog();						
		}
		
		// Compares the fields set in goNext, not the widgets; for example, a maximum of 64 KB with
		// a readahead of 128 KB fails.
		if( m_maxReadahead < m_readahead ){
			// Outside wizard mode the dialog given to the constructor supplies the title, so it
			// must be non-null whenever this check fails.
			JOptionPane.showMessageDialog( this, 
										   HotZoneStr.Err_InvalidmaxReadahead_text,
										   m_parentDlg.getTitle(),
									       JOptionPane.ERROR_MESSAGE );
			return false;		
		}
		
		return true;
	}
	
	public int getMaxChains(){
		return Integer.parseInt( numFldMaxChains.getText().trim() );
	}	
	
	public int getMaxReadahead(){
		return Integer.parseInt( numFldMaxReadahead.getText().trim() );
	}
	
	public int getReadahead(){
		// The items are Integers, so the cast holds while something is selected.
		return ((Integer)comboReadahead.getSelectedItem()).intValue();
	}	
	
	/**
	 * Returns the chain timeout in milliseconds, rounded down to a multiple of DEFALUT_TICK.
	 */
	public int getChainTimeout(){
		// Scales by unit: 2 minutes gives 2 * 60 * 1000 = 120000 ms, and milliseconds are left
		// unscaled. Rounding then turns 25 ms into 25 - 5 = 20.
		int chainTimeout = Integer.parseInt( numFldChainTimeout.getText().trim() );
		String  unit     = (String) comboTimeUnit.getSelectedItem();
		
		if( unit.equals(HotZoneStr.lblSeconds_text) )
			chainTimeout *= 1000;
		else if( unit.equals(HotZoneStr.lblMinutes_text) )
			chainTimeout = chainTimeout * 60 * 1000;
		
		return ( chainTimeout - (chainTimeout % DEFALUT_TICK));		
	}

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next() {
    	return WizardBaseStr.btnNext_text;
    }
    
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text; 
    }
    
    /**
     * Picks the largest unit that fits and uses integer division, so 90000 ms shows as 1 minute,
     * 1500 ms as 1 second, and exactly 1000 ms stays as 1000 milliseconds.
     */
    void setDefaultProperty(){    
		numFldMaxChains.setText(String.valueOf(m_maxChains));
		numFldMaxReadahead.setText(String.valueOf(m_maxReadahead));
		comboReadahead.setSelectedItem( new Integer(m_readahead) );		
		if( m_chainTimeout >= 60*1000 ){
			// Selecting the unit can fire actionPerformed, which resets the spinner text to its
			// minimum, so the real value is written after the selection.
			comboTimeUnit.setSelectedItem(HotZoneStr.lblMinutes_text);
			numFldChainTimeout.setText(String.valueOf(m_chainTimeout/1000/60));
		}else if( m_chainTimeout > 1000 ){
			comboTimeUnit.setSelectedItem(HotZoneStr.lblSeconds_text);
			numFldChainTimeout.setText(String.valueOf(m_chainTimeout/1000));
		}else{
			comboTimeUnit.setSelectedItem(HotZoneStr.lblMilliSeconds_text);
			numFldChainTimeout.setText(String.valueOf(m_chainTimeout));
		}
		
		// Sets the spinner's range, length and step to match the unit just chosen.
		resetChainTimeoutComponent();
    }
    
    /**
     * Set the next panel's name for this panel.
     * 
     * @param nextPanel - the next panel's name
     */
    public void setNextPanel(String nextPanel){
    	m_strNextPanel = nextPanel;
    }
    
    /**
     * Set the previous panel's name for this panel.
     * 
     * @param prevPanel - the previous panel's name
     */
    public void setPrevPanel(String prevPanel){
    	m_strPrevPanel = prevPanel;
    }
    
	/**
	 * Returns false only when no unit is selected. Milliseconds allow 20 to 1000 in steps of 10;
	 * seconds and minutes allow 1 to 60 in steps of 1.
	 */
	private boolean resetChainTimeoutComponent(){
		// Get Chain Timeout Unit
		String selectUnit = (String) comboTimeUnit.getSelectedItem();
		if( selectUnit == null )
			return false;
		
		if( selectUnit.equals(HotZoneStr.lblMilliSeconds_text) ){
			numFldChainTimeout.setMinValue( new Integer( DEFAULT_MARGIN_ ) );
			numFldChainTimeout.setMaxValue( new Integer( 1000 ) );
			numFldChainTimeout.setMaxLen( 4 );
			numFldChainTimeout.setStepSize( 10 );			
		}else if ( selectUnit.equals(HotZoneStr.lblSeconds_text) ||
				   selectUnit.equals(HotZoneStr.lblMinutes_text) ){
		    numFldChainTimeout.setMinValue( new Integer( 1 ) );
			numFldChainTimeout.setMaxValue( new Integer( 60 ) );
			numFldChainTimeout.setMaxLen( 2 );
			numFldChainTimeout.setStepSize( 1 );
		}
		return true;
	}
	
	public void actionPerformed( ActionEvent ae ) {
		// Only unit changes matter; other action events are ignored.
		if( ae.getSource() == comboTimeUnit ){
			if( ! resetChainTimeoutComponent() )
				return;
			
			// The old value may fall outside the new range, so the text resets to the new minimum;
			// for example, switching to milliseconds shows 20.
			int iMinValue = numFldChainTimeout.getMinValue();
			numFldChainTimeout.setText(String.valueOf( iMinValue ));
		}
	}
	
	/**
	 * Loads values directly into the fields and widgets without reading the data source.
	 */
	public void setDefaultProperty(int maxChains, int maxReadahead, int readahead, int chainTimeout){    
		m_maxChains = maxChains;    	

		m_maxReadahead  = maxReadahead;
		m_readahead     = readahead;
		m_chainTimeout  = chainTimeout;
		
		setDefaultProperty();
	}
}
