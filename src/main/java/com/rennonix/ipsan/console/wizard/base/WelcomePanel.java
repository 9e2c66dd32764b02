/*
 * Builds the first wizard page with absolute positions: a left column holding a bitmap and a right
 * colored panel with two heading lines, a wrapped read-only instruction text and a checkbox to
 * stop showing this page. The checkbox starts from Global.DisableWelcomeScreen and each click
 * passes its state to the controller's WizardDialog, so init must have supplied the controller
 * first. Navigation strings are empty and the last button reads Cancel; adjustSize refits both
 * columns after the panel changes size.
 */
package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class WelcomePanel extends ActionPanel { 

	static final int DEFAULT_BITMAP_WIDTH = 150;
	
	JPanel panelDescription = new JPanel();
	JLabel lblWelcome = new JLabel();
	JLabel lblWelcome2 = new JLabel();
	JTextArea txtpaneInfo = new JTextArea();
	JPanel panelBitmap = new JPanel();
	JLabel lblBitmapHolder = new JLabel();
	JScrollPane jScrollPaneInfo = new JScrollPane();
	JCheckBox chkboxDisableWelcomeScreen = new JCheckBox();

	public WelcomePanel() {
		super();
		
		initPanel( "", "", "", "" );
	}
	
	public WelcomePanel(String strWelcome, 
						String strWelcome2, 
						String strInstruction,
						String strImageName ) {
	
		initPanel( strWelcome, strWelcome2, strInstruction, strImageName );
	}

	private void initPanel( String strWelcome, 
				 			String strWelcome2, 
				 			String strInstruction,
				 			String strImageName  ) {

		// With no layout manager, children keep only the bounds set here, which is why adjustSize
		// must reposition them after a resize.
		setLayout( null );
		setBorder( etchedBorderLowered );
		// Uses the full 522 by 340, without the 58 pixels that setPanelDefault subtracts for a
		// header.
		setBounds(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT);	
		setVisible( false );

		// right panel: Welcome
		panelDescription.setLayout( new GridBagLayout());
		panelDescription.setBackground( getWelcomeBackgroundColor() );

		add( panelDescription );
		// Starts one pixel right of the 150-wide bitmap column: x 151, width 522 - 150 = 372,
		// height 338.
		panelDescription.setBounds(151, 0, DEFAULT_WIDTH-150, DEFAULT_HEIGHT - 2);

		lblWelcome.setText( strWelcome );
		lblWelcome.setForeground( getWelcomeHeadingColor() );
		
		panelDescription.add(lblWelcome, 
				new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, 
				GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(2, 10, 0, 0), 0, 10));
		lblWelcome.setFont( getWelcomeHeadingFont() );

		// second row of welcome string
		lblWelcome2.setText( strWelcome2 );
		lblWelcome2.setForeground( getWelcomeHeadingColor() );

		// Row 1 with a 24-pixel top inset places this line below the first heading, which spans
		// rows 0 and 1.
		panelDescription.add(lblWelcome2, 
				new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, 
				GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(24, 10, 0, 0), 0, 10));
		lblWelcome2.setFont( getWelcomeHeadingFont() );

		txtpaneInfo.setFont( getInstructionFont() );
		txtpaneInfo.setText( strInstruction );
		txtpaneInfo.setForeground( getInstructionColor() );

		txtpaneInfo.setEditable(false);
		txtpaneInfo.setOpaque( false );
		txtpaneInfo.setDisabledTextColor( getInstructionColor() );
		// Disabling the area keeps it from taking input, and the disabled text color keeps it in
		// the instruction color.
		txtpaneInfo.setEnabled( false );
		txtpaneInfo.setSelectionColor( panelDescription.getBackground()  );  // to avoid background highlight selected text
		txtpaneInfo.setSelectedTextColor( getInstructionColor() );

		txtpaneInfo.setLineWrap(true);
		txtpaneInfo.setWrapStyleWord(true);

		jScrollPaneInfo.setBorder(null);
		jScrollPaneInfo.setOpaque( false );
		// With line wrap on and no horizontal bar, long text wraps at the viewport width and only
		// scrolls vertically.
		jScrollPaneInfo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPaneInfo.setViewportView(txtpaneInfo);
		jScrollPaneInfo.getViewport().setOpaque( false );
		jScrollPaneInfo.setViewportBorder( null );

		// A y weight of 1.0 gives this row all spare height, so the checkbox stays at the bottom.
		panelDescription.add(jScrollPaneInfo,
				new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, 
				GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, 
				new Insets(5, 10, 0, 10), 0, 0));

		// check box for showing disabling welcome screen 
		chkboxDisableWelcomeScreen.setBackground( panelDescription.getBackground() );
		chkboxDisableWelcomeScreen.setOpaque( true );
		chkboxDisableWelcomeScreen.setText( WizardBaseStr.chkboxDisableWelcomeScreen_text ); 
		chkboxDisableWelcomeScreen.setForeground( getInstructionColor() );
		chkboxDisableWelcomeScreen.setFont(getInstructionFont());

		panelDescription.add(chkboxDisableWelcomeScreen, 
					new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(8, 10, 11, 18), 0, 8));

		//get the stored value
		chkboxDisableWelcomeScreen.setSelected( Global.DisableWelcomeScreen );

		// left panel: bitmap
		panelBitmap.setLayout( new BorderLayout() );
		panelBitmap.setOpaque( false );

		add( panelBitmap );
		panelBitmap.setBounds(0, 0, DEFAULT_BITMAP_WIDTH, DEFAULT_HEIGHT - 2 );

		// A null image leaves the label without an icon; BorderLayout later overrides the label
		// bounds set below.
		ImageIcon iconW = WizardUtil.getWizardImage( strImageName );

		lblBitmapHolder.setOpaque( false );
		lblBitmapHolder.setBounds(0, 0, DEFAULT_BITMAP_WIDTH, DEFAULT_HEIGHT);

		if (iconW != null) 
			lblBitmapHolder.setIcon( iconW ); 

		panelBitmap.add( "Center", lblBitmapHolder ); 

		// Action events come from user clicks, not from the setSelected call above.
		OptAction lOptAction = new OptAction(); 
		chkboxDisableWelcomeScreen.addActionListener( lOptAction );	 
	}

	public String getName() {
		return "";
	}
	
	public String goBack() {
		return "";
	}
	
	public String goNext() {
		return "";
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

	public void adjustSize() {

		// For a panel grown to 600 by 400, the bitmap gets 150 by 398 and the description starts
		// at x 151 with width 450.
		panelBitmap.setBounds(0, 0, DEFAULT_BITMAP_WIDTH, getHeight()-2);
		panelDescription.setBounds(DEFAULT_BITMAP_WIDTH+1, 0, getWidth()-DEFAULT_BITMAP_WIDTH, getHeight()-2);

	}

	public void setWelcomeHeader( String strWelcome ) {
		lblWelcome.setText( strWelcome );
	}

	public void setWelcome2Header( String strWelcome2 ) {
		lblWelcome2.setText( strWelcome2 );
	}

	public void setInstruction( String strInstruction ) {
		txtpaneInfo.setText( strInstruction );
	}

	/**
	 * A null image keeps the previous icon.
	 */
	public void setImageName( String strImageName ) {
		ImageIcon iconW = WizardUtil.getWizardImage( strImageName );
		if (iconW != null) 
			lblBitmapHolder.setIcon( iconW ); 
	}

	public final boolean disableWelcomeScreen() {
		return chkboxDisableWelcomeScreen.isSelected();
	}

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			// Relies on init having set m_controller and on getWizardDialog returning a dialog,
			// neither checked here.
			m_controller.getWizardDialog().setDisableWelcomeScreen( disableWelcomeScreen() );
		}
	}
}
