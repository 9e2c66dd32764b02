/*
 * Holds the tape-move wizard's display strings, each read once when the class loads from the
 * resource bundle named after this class plus "Const".
 */
package com.rennonix.ipsan.console.wizard.movetapeinplib;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MovePTapeWizardStr {
	/**
	 * The throwaway instance only supplies the class name, so the bundle looked up is
	 * "com.rennonix.ipsan.console.wizard.movetapeinplib.MovePTapeWizardStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle((new MovePTapeWizardStr()).getClass().getName()+"Const");
	/**
	 * Every found value goes through PrivateLabelReplacement.LabelReplace; a missing key prints
	 * its stack trace and returns the key itself, so the screen shows the key text.
	 */
	public static final String getString(String key) {
	    try {
	      return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
	    }
	    catch (MissingResourceException mre) {
	    	 mre.printStackTrace();
	    	 return key;
	    }
	  }
	
	/**
	 * Static fields initialise in textual order, so these lookups must stay below bundle or
	 * getString would read a null bundle.
	 */
	public static String lblMoveFromIESlotToSlot = getString("lblMoveFromIESlotToSlot");
	public static String lblMoveFromSlotToIESlot = getString("lblMoveFromSlotToIESlot");
	public static String strInIESlot_text = getString("strInIESlot_text");
	public static String moveFromIESlotToSlotInfo = getString("moveFromIESlotToSlotInfo");
	public static String moveFromSlotToIESlotInfo = getString("moveFromSlotToIESlotInfo");
	public static String taskInfoMsg_FromIESlotToSlot = getString("taskInfoMsg_FromIESlotToSlot");
	public static String taskInfoMsg_FromSlotToIESlot = getString("taskInfoMsg_FromSlotToIESlot");
	public static String getPLibInfo_processing_text = getString("getPLibInfo_processing_text");
}
