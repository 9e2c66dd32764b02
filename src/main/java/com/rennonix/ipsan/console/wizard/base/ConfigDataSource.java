package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;

/**
 * This class represents the fact that the applicable attributes, or fields, 
 * have been previously set. However, the inherent nature of wizards is that 
 * the user is able to modify data entries in any panel, while moving back 
 * and forth from one page to the next, prior to the final confirmation.
 * 
 * Specific actions may be required on any existing data sources in order to 
 * initialize the Wizard environment. For example, tables may have to be built.
 * Also, when the wizard either ends with an action or user cancellation, any 
 * durable work done specific to a data source will vary from object to object; 
 * that is to say, an object may need to be "cleaned up" or saved.
 * 
 *
 */
public abstract class ConfigDataSource { 
	/**
	 * The status starts at 1 and changes only through setActionStatus.
	 */
	protected  int m_actionStatus = 1;
	/**
	 * Global.frame must already be a ConsoleFrame when any data source is created.
	 */
	protected  AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	public ConfigDataSource() {
	}
	
	/**
	 * loadDataSource() refers to the actions taken to set up 
	 * the environment or data source prior to the first display
	 */
	public abstract int loadDataSource();
		
	/**
	 * saveDataSource() refers to the actions related to saving data after 
	 * a collection of fields, or attributes, becomes ready.
	 */
	public abstract int saveDataSource();
	
	/**
	 * The base class supports no interfaces: it returns null for every id, and setInterface
	 * ignores its arguments. Subclasses override both for the ids they handle.
	 */
	public Object getInterface(int id) {
		return null;
	}
	
	public void setInterface(Object theInterface, int id) {
	}
	
	public void setActionStatus(int status) {
		this.m_actionStatus = status;
	}
	
	public int getActionStatus() {
		return m_actionStatus;
	}
}
