/*
 * Abstract base for wizard pages that edit a TapeCachingData held by reference. Subclasses supply
 * the layout, listeners, enabling rules, heading and the loading of widgets from the data. The
 * device constructor fills the data object it is handed from that device's XML, overwriting what
 * it held, while the no-argument constructor makes a private instance. init then swaps in the
 * wizard data source's instance.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createlibrary.VirtualLibraryDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public abstract class TapeCachingPanel extends ActionPanel implements ActionListener {

    VirtualLibraryDataSource m_dataSource;

	protected TapeCachingData tcd;

	GuiSANBridge m_guisb = null;
	JDialog parentDlg = null;
	XVirtualDev m_xvd = null;

	final static int DEFAULT_VERTICAL_MARGIN = 8;
    
	/**
	 * With a null bridge this returns before setPanelDefault, and tcd stays null.
	 */
	public TapeCachingPanel( GuiSANBridge guisb ) {
		if(guisb == null) return;
		m_guisb = guisb;
		setPanelDefault();		
	}	
	
	public TapeCachingPanel(XVirtualDev xvtl, JDialog parengDlg, TapeCachingData data ) {
		setPanelDefault();
		parentDlg = parengDlg;
		m_xvd = xvtl;
		if( null != m_xvd ) {
			m_guisb = GuiUtil.getGuiSANBridge( (GuiNode)m_xvd.getUserObject() );
		}
		tcd = data;
		// Loads into the passed-in object, so its owner sees the values too; with a null device it
		// is left unchanged.
		tcd.initByXML( m_xvd );
	}
	 public void init(WizardController wizardController) {
	    super.init(wizardController);
	    m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
	    tcd = m_dataSource.tcd;
	    setComponentsEnabled();
	}
	
	public TapeCachingPanel () {
		setPanelDefault();
		tcd = new TapeCachingData();
	}
	
	abstract public void initPanel();

	/**
	 * Any action, whatever its source, just re-runs setComponentsEnabled.
	 */
	public void actionPerformed(ActionEvent e) {
		e.getSource();
		setComponentsEnabled();
	}
	
	abstract public void initAction();
	
	abstract public void setComponentsEnabled();
	
	abstract void setTapeCachingFromDataSource();

	abstract public String getHeading();
	
    public boolean hasHeader() { return true;}
    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    public String getText4Next() { return WizardBaseStr.btnNext_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	protected void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties( txtArea, strText, getInstructionFont(), getInstructionColor() );
	}
}
