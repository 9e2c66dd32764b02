/*
 * Loads one resource bundle when the class is initialized and exposes every caption used by the FC
 * target port binding wizard as a public static string looked up through getString. Each lookup
 * passes the bundle text through PrivateLabelReplacement.LabelReplace before returning it. A key
 * absent from the bundle prints a stack trace and yields the key itself, so a missing entry shows
 * up on screen as its raw key. Static initializers run in textual order, so bundle must stay
 * declared above the string fields; otherwise getString would dereference a null bundle and throw
 * a NullPointerException, which is not caught.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FCTargetPortBindingStr 
{
	/**
	 * The throwaway instance only supplies the class name, so the bundle name passed to
	 * Resource.getResourceHandle is this class's fully qualified name followed by "Const".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new FCTargetPortBindingStr().getClass().getName()+"Const");	
	
	/**
	 * Only MissingResourceException is caught, so any other failure from the bundle or from
	 * LabelReplace propagates to the caller, which during class initialization fails the whole
	 * class.
	 */
	public final static String getString(String key)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch(MissingResourceException e)
		{
			e.printStackTrace();
		}

		// Reached only after a lookup failed; returning the key keeps every field non-null so
		// callers can use the value without checking.
		return key;
	}
	
	//FCTargetPortBindingWizard	
	
	public static String  FCTargetPortBindingWizard_title = getString("FCTargetPortBindingWizard_title");
	/**
	 * Each field is read from the bundle once, when the class loads, so later changes to the
	 * bundle or the label replacement are not seen.
	 */
	public static String  InitiatorWithoutTargetPort_text = getString("InitiatorWithoutTargetPort_text");
	
	//FCTargetPortBindingWelcomePanel
	public static String  lblWelcome_text =  getString("lblWelcome_text");
	public static String  lblWelcome2_text = getString("lblWelcome2_text");
	public static String  txtpaneInfo_text = getString("txtpaneInfo_text");  
			
	//SetFCTargetPortBindingPanel 
	public static String  lblInitiatorInfo_text =  getString("lblInitiatorInfo_text");
	public static String  lblModuleInfoTag_text =  getString("lblModuleInfoTag_text");
	public static String  lblModuleInfo_text   =  getString("lblModuleInfo_text");
	public static String  lblInitiatorTag_text =  getString("lblInitiatorTag_text");
	public static String  lblTargetPorts_text  =  getString("lblTargetPorts_text");
	public static String  txtAreaTargetPorts_text = getString("txtAreaTargetPorts_text");
	public static String  FCTargetColumn_TargetWWPN = getString("FCTargetColumn_TargetWWPN");
	public static String  FCTargetColumn_TargetPortID =  getString("FCTargetColumn_TargetPortID");
	public static String  lblHeadingBindFCTargetPort_text =  getString("lblHeadingBindFCTargetPort_text");
	public static String  lblSubHeadingBindFCTargetPort_text = getString("lblSubHeadingBindFCTargetPort_text");
	
	public static String  chkboxPersistentBinding  = getString("chkboxPersistentBinding");
	/**
	 * SetFCTargetPortBindingPanel formats this text with three tab-separated arguments: the
	 * checked target WWPN, the WWPN of the row holding the same ID, and the ID itself.
	 */
	public static String  DuplicateTargetPortID    = getString("DuplicateTargetPortID");
	
	public static String  lblSubTitleCreateConfig_text =  getString("lblSubTitleCreateConfig_text");
	public static String  lblClickNextCreateConfig_text =  getString("lblClickNextCreateConfig_text");
	public static String  lblHeadingCreateConfig_text =  getString("lblHeadingCreateConfig_text");
	public static String  lblSubHeadingCreateConfig_text =  getString("lblSubHeadingCreateConfig_text");
	public static String  CreateFCTargetPortBindingFailed_text = getString("CreateFCTargetPortBindingFailed_text");
	public static String  CreateFCTargetPortBinding_text = getString("CreateFCTargetPortBinding_text");
	public static String  CreateFCTargetPortBindingStatusSuccessful_text = getString("CreateFCTargetPortBindingStatusSuccessful_text");
	public static String  CreateFCTargetPortBindingStatusFailed_text = getString("CreateFCTargetPortBindingStatusFailed_text");
	
	public static String  SetPersistentBinding_text = getString("SetPersistentBinding_text");
	public static String  TargetPoftInfo_text = getString("TargetPoftInfo_text");
	public static String  Adapters_text = getString("Adapters_text");
	
	//VSAOptionPanel
	public static String  lblHeadingVSAOption_text = getString("lblHeadingVSAOption_text");
	public static String  lblSubHeadingVSAOption_text = getString("lblSubHeadingVSAOption_text");
	public static String  chkboxVSA = getString("chkboxVSA");
	public static String  VSAOptionDesc_text = getString("VSAOptionDesc_text");
	public static String  EnableVSA_text = getString("EnableVSA_text");
	public static String  rebootIPStorServer_text = getString("rebootIPStorServer_text");
}
