/*
 * Formats SIR policy figures for display and fetches policy data over the SAN console RPC. The
 * figures are deduplication ratios, timer values, byte sizes, VIT flags and schedule triggers.
 * getPolicyList calls getRDEPolicyListRPC and parses the returned XML with DOM. For each policy
 * element it also calls getVTSPolicy, a second RPC, before building a GuiSIRPolicy under the given
 * parent node. getPolicyTapeHistory instead sends its RPC's XML through a SAX content handler that
 * builds the history model. Most RPC and parse failures are printed and come back as empty arrays,
 * null or N/A text rather than being thrown.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySchedule;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoArgs;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoRes;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWRes;
import com.rennonix.ipsan.rpc.VTSGetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSGetPolicyParam;
import com.rennonix.ipsan.rpc.VTSGetPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.rpc.RPCException;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public abstract class GuiSIRPolicyUtil
{
	/**
	 * Upper bound on the ratio shown. Any larger ratio, and any processed data with nothing
	 * stored, is displayed as "> 10000:1".
	 */
	public static final int MAXIMUM_DEDUPLICATION_RATIO = 10000;
	
	/**
	 * Returns N/A unless some data was processed. Ratios below 1 are raised to 1, ratios under 10
	 * keep one decimal, and larger ones are rounded to whole numbers. Examples: 250/100 gives
	 * "2.5:1", 5000/100 gives "50:1" and 50/100 gives "1.0:1".
	 */
	public static String getDeduplicationRatio(long mbProcessed, long mbStored)
	{
		String ratio = ViewStr.NA_text;
		
		DecimalFormat df = new DecimalFormat("#");
		
		// A zero store would divide by zero, so processed data with nothing stored is reported as
		// exceeding the cap.
		if(mbStored == 0)
		{
			if(mbProcessed > 0)
				ratio = "> " + df.format(MAXIMUM_DEDUPLICATION_RATIO) + ":1";
		}
		else
		{
			if(mbProcessed > 0)
			{
				double ratioVal = (double)mbProcessed / (double) mbStored;
				if(ratioVal > 0 && ratioVal < 1)
				{
					ratioVal = 1.0;
				}
				if(ratioVal > 0 && ratioVal < 10)
					df.applyPattern("#.0");
				if(ratioVal > MAXIMUM_DEDUPLICATION_RATIO)
					ratio = "> " + df.format(MAXIMUM_DEDUPLICATION_RATIO) + ":1";
				else
					ratio = df.format(ratioVal) + ":1";
			}
		}
		
		return ratio;
	}
	
	/**
	 * Converts seconds to HH:MM:SS with two-digit fields. Negative values, or more than 10 whole
	 * days, give N/A. Whole days are dropped from the text, so 90061 seconds (1 day, 1 h, 1 min, 1
	 * s) gives "01:01:01".
	 */
	public static String getTimerValue(long timerValue)
	{
		String ret = "";
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);

		if (timerValue < 0)
			return ViewStr.NA_text;

		long daysValue = timerValue / 86400;
		if (daysValue > 10)
			return ViewStr.NA_text;

		String hours = nf.format((timerValue % 86400) / 3600);
		String minutes = nf.format((timerValue % 3600) / 60);
		String seconds = nf.format(timerValue % 60);

		ret = hours + ":" + minutes + ":" + seconds;

		return ret;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, so all
	 * of these return defaultValue.
	 */
	public static int getIntFromString(String toConvert, int defaultValue)
	{
		int i = defaultValue;
		try
		{
			i = Integer.parseInt(toConvert);
		}
		catch (NumberFormatException e)
		{
		}
		return i;
	}

	/**
	 * Builds the one-line schedule summary. end_of_backup shows the minimum data in MB,
	 * no_schedule shows a plain label, and hourly and daily show a label followed by "@". Any
	 * other trigger key is treated as a weekday, and its position from getTriggerInt indexes
	 * SIRPolicySchedule.days.
	 */
	public static String getTrigger(VTSPolicy policy)
	{
		StringBuffer sb = new StringBuffer();
		
		String triggerType = SIRPolicySchedule.getTriggerStr(policy.trigger.triggerType);
		String startTime =  policy.trigger.dateTime;
		int minimumData =  policy.trigger.minimumData;
		
		if (triggerType.equals("end_of_backup"))
		{
			sb.append(SIRPolicyWizardStr.SIRPolicySchedule_EndOfBackup + 
					", " + SIRPolicyWizardStr.SIRPolicySchedule_MinimumData + ": " + minimumData +
					" " + SIRPolicyWizardStr.SIRPolicySchedule_LabelMB);
		}
		else if (triggerType.equals("no_schedule"))
		{		
			sb.append(SIRPolicyWizardStr.SIRPolicySchedule_None);
		}
		else if (triggerType.equals("hourly"))
		{		
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryHour + " @ ");
		}
		else if (triggerType.equals("daily"))
		{
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryDay + " @ ");
		}
		else
		{
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryWeekday + " ");
			sb.append(SIRPolicySchedule.days[SIRPolicySchedule.getTriggerInt(triggerType)]);
			sb.append(" @ ");
		}
		
		// Only timed triggers get the start time, placed after the "@" already appended above.
		if(!triggerType.equals("no_schedule") && !triggerType.equals("end_of_backup"))
			sb.append(startTime);
		
		return sb.toString();
	}

	/**
	 * Returns an empty array when the RPC throws, returns nothing, reports a nonzero msgCode, or
	 * yields XML that cannot be parsed. Otherwise it returns one entry per policy element, in
	 * document order. Each entry costs one extra RPC, so N policies take N+1 round trips.
	 */
	public static GuiSIRPolicy[] getPolicyList(GuiSANBridge guisb, GuiSIRPolicies parentNode)
	{

		GuiSIRPolicy[] policyList = new GuiSIRPolicy[0];

		RDEGetPolicyListRes res = getRDEPolicyListRPC(guisb);
		
		if(res == null || res.msgCode != 0)
		{
			return policyList;
		}

		String xmlString = res.xmlData;

		InputSource in = new InputSource(new StringReader(xmlString));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// Do not resolve external entities from the server-supplied XML
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// A failed feature setting is only printed, and parsing goes on with the factory's
			// defaults.
			e.printStackTrace();
		}

		DocumentBuilder builder = null;
		try
		{
			builder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{			
			e.printStackTrace();
		}
		Document doc = null;
		try
		{
			doc = builder.parse(in);
		}
		catch (SAXException e)
		{			
			e.printStackTrace();
		}
		catch (IOException e)
		{			
			e.printStackTrace();
		}

		// doc stays null when parsing threw, and the empty array is returned.
		if (doc == null)
		{
			return policyList;
		}

		Element rootElement = doc.getDocumentElement();
		// getElementsByTagName matches policy elements at any depth below the root, not only its
		// direct children.
		NodeList policyElements = rootElement.getElementsByTagName("policy");

		int policyCount = policyElements.getLength();

		policyList = new GuiSIRPolicy[policyCount];

		for (int i = 0; i < policyCount; i++)
		{
			Element policyElement = (Element) policyElements.item(i);

			String name = policyElement.getAttribute("name");
			String status = policyElement.getAttribute("status");
			String nextRun = policyElement.getAttribute("nextrun");
			String description = policyElement.getAttribute("description");
			String lastRun = policyElement.getAttribute("lastrun");
			String tapeCount = policyElement.getAttribute("tapeCount");
			String sirCluster = policyElement.getAttribute("sirCluster");
			String id = policyElement.getAttribute("policyID");
			String trigger = policyElement.getAttribute("trigger");
			// DOM getAttribute returns an empty string for a missing attribute, which fails to
			// parse and leaves the count at 0.
			int tapeCountInt = 0;

			try
			{
				tapeCountInt = Integer.parseInt(tapeCount);
			}
			catch (NumberFormatException e)
			{
				tapeCountInt = 0;
			}

			// A failed lookup yields null, which is passed on to the GuiSIRPolicy as is.
			VTSPolicy vtsPolicy = getVTSPolicy(name, guisb);			
			
			GuiSIRPolicy policy = new GuiSIRPolicy(parentNode, name, status, nextRun, description, lastRun, tapeCountInt,
					sirCluster, Integer.parseInt(id), trigger, vtsPolicy);

			policyList[i] = policy;

		}

		return policyList;
	}


	/**
	 * Requests version 1 of the policy parameters by name with an empty library name. Returns null
	 * on RPC or IO exception, on no response, or on a nonzero msgCode.
	 */
	private static VTSPolicy getVTSPolicy(String policyName, GuiSANBridge guisb)
	{
		VTSGetPolicyParam param = new VTSGetPolicyParam();
		param.paramVersion.value = 1;
		param.version1.policyName = policyName;
		param.version1.libraryName = "";

		int handle = guisb.getHandle();

		VTSGetPolicyArgs args = new VTSGetPolicyArgs(handle, param);

		VTSGetPolicyRes res = null;

		try
		{
			SANHost host = (SANHost) guisb.getSANHost();
			res = host.getRPCServer().SANConsoleRPCVTSGetPolicy_1(args);
		}
		catch (RPCException e)
		{		
			e.printStackTrace();
		}
		catch (IOException e)
		{		
			e.printStackTrace();
		}

		if ((res == null) || (res.msgCode != 0))
			return null;

		return res.policy;

	}

	/**
	 * Returns null when the call throws. Callers must still check msgCode, as getPolicyList does.
	 */
	public static RDEGetPolicyListRes getRDEPolicyListRPC(GuiSANBridge guisb)
	{
		SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();

		RDEGetPolicyListArgs args = new RDEGetPolicyListArgs(guisb.getHandle());
		RDEGetPolicyListRes res = null;
		try
		{
			res = rpc.SANConsoleRPCRDEGetPolicyList_1(args);
		}
		catch (RPCException e)
		{		
			e.printStackTrace();
		}
		catch (IOException e)
		{			
			e.printStackTrace();
		}

		return res;
	}
	
	/**
	 * Runs a caller-built filtered tape query. Returns null on any exception, on no response, on a
	 * nonzero rc, or on a missing vid array.
	 */
	public static int [] getSIRPolicyTapeVidsRPC(DefaultMutableTreeNode m_guinode, TLEGetFilteredVTapesLWArgs searchRpcArg)
	{
		GuiSANBridge m_guisb =GuiUtil.getGuiSANBridge(m_guinode);
		SANHost sanHost = m_guisb.getHost();
		TLEGetFilteredVTapesLWRes res = null;
		try
		{
			res = sanHost .getRPCServer().RPCTLEGetFilteredVTapesLW_1(searchRpcArg);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	
		return (res != null && res.rc == 0 && res.vid != null) ?  res.vid : null;
		
	}
	
	/**
	 * Unfiltered query. An exception, including one from a null response, returns the empty array.
	 * A successful response's vid array is returned as is and may be null.
	 */
	public static int [] getSIRPolicyTapeVidsRPC(DefaultMutableTreeNode m_guinode)
	{
		int [] ret = new int [0];

		GuiSANBridge m_guisb =GuiUtil.getGuiSANBridge(m_guinode);
		SANHost sanHost = m_guisb.getHost();
		
		TLEGetVTapesLWRes tapeRes = null;
		TLEGetVTapesLWArgs tapeArgs = new TLEGetVTapesLWArgs();
		
		tapeArgs.handle = sanHost.getHandle();
		tapeArgs.location = 4; 

		try
		{
			tapeRes = sanHost.getRPCServer().RPCTLEGetVTapesLW_1(tapeArgs);
			ret = tapeRes.vid;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}	
	
	/**
	 * The pure flag wins: (0,1) gives "Yes". Otherwise a VIT flag of 0 gives "No", and any
	 * remaining case, such as (1,0), gives "Mixed".
	 */
	public static String getVITInfoString(int bRdeIsVIT, int bRdeIsPureVIT)
	{
		if(bRdeIsPureVIT == 1)
			return "Yes";
		if(bRdeIsVIT == 0)
			return "No";	
		
		return "Mixed";
	}

	/**
	 * Zero is shown as N/A. Any other value becomes a Date built from it as epoch milliseconds.
	 */
	public static Object getDateDisplay(long date)
	{
		if (date == 0)
			return ViewStr.NA_text;

		return new Date(date);
	}
	
	/**
	 * RPC failures are swallowed, so a null result means no XML came back, the call failed, or
	 * the XML could not be parsed.
	 */
	public static PolicyTapeHistory getPolicyTapeHistory(SANHost sanHost,
			GetHistoricalProcessInfoArgs historicalProcessArgs)
	{

		String xmlToParse = null;
		PolicyTapeHistory policyTapeHistoryList = null;

		try
		{
			GetHistoricalProcessInfoRes res = sanHost.getRPCServer().RPCGetHistoricalProcessInfo_1(historicalProcessArgs);
			xmlToParse = res.xml;

			Debug.out(2L, "GuiSIRPolicyUtil.getPolicyTapeHistory()", " policy tape history " + xmlToParse);

		}
		catch (IOException e)
		{
		}
		catch (RPCException e)
		{
		}

		// Absent or empty XML skips parsing and returns null.
		if (xmlToParse != null && xmlToParse.length() > 0)
		{
			InputSource input = new InputSource(new StringReader(xmlToParse));

			SAXParserFactory factory = SAXParserFactory.newInstance();

			// Do not resolve external entities from the server-supplied XML
			try
			{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}

			SIRPolicyProcessModelBuilder mb = new SIRPolicyProcessModelBuilder();

			try
			{
				SAXParser saxParser = factory.newSAXParser();
				XMLReader parser = saxParser.getXMLReader();

				parser.setContentHandler(mb);

				parser.parse(input);
			}
			catch (ParserConfigurationException e)
			{

				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
				return null;
			}
			catch (IOException e)
			{

				e.printStackTrace();
			}
			// Also reached after a parser configuration or IO failure, so the model is whatever
			// the handler had collected by then. Only a SAX error returns null.
			policyTapeHistoryList = (PolicyTapeHistory) mb.getModel();
		}
		
		return policyTapeHistoryList;

	}	
	
	
	/**
	 * Whole numbers only, for example 1536 bytes gives "2 KB".
	 */
	public static String format(long size)
	{
		return format(size, 0, 0);
	}

	/**
	 * Scales by 1024 through B, KB, MB and GB, with GB as the largest unit. Negative sizes give an
	 * empty string. The unit test uses the rounded value so a size never shows as "1024 KB":
	 * 1048575 bytes is 1023.999 KB, which rounds to 1024, so the result is "1 MB".
	 */
	public static String format(long size, int maximumFractionDigits, int minimumFractionDigits)
	{
		NumberFormat nf = NumberFormat.getInstance();		
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(maximumFractionDigits);
		
		double KB = (double)1024;
		
		
		if(size < 0)
			return "";
		
		if(size < KB)
		{			
			return (new StringBuilder()).append(nf.format(size)).append(" ").append("B").toString();		
		}
		
		double kbSize = (double)size/KB;
		if(Math.round(kbSize) < KB)
		{			
			return (new StringBuilder()).append(nf.format(kbSize)).append(" ").append("KB").toString();	
		}
		
		double mbSize = kbSize/KB;
		if(Math.round(mbSize) < KB)
		{			
			return (new StringBuilder()).append(nf.format(mbSize)).append(" ").append("MB").toString();	
		}
		
		
		double gbSize = mbSize/KB;		
		return (new StringBuilder()).append(nf.format(gbSize)).append(" ").append("GB").toString();							
	}
	
	/**
	 * Only "KB" is matched case-insensitively; MB, GB and TB must match exactly. An unrecognised
	 * unit returns the byte count unchanged. For example, 3145728 bytes to "MB" gives 3.0.
	 */
	public static double convertFromBytes(long sizeInBytes, String unitToConvertTo)
	{
		double convertedValue = sizeInBytes;
		if(unitToConvertTo.equalsIgnoreCase("KB"))			
		{
			convertedValue = sizeInBytes/1024.0;
		}
		if(unitToConvertTo.equals("MB"))			
		{
			convertedValue = sizeInBytes/(1024*1024.0);
		}
		if(unitToConvertTo.equals("GB"))			
		{
			convertedValue = sizeInBytes/(1024*1024*1024.0);
		}
		if(unitToConvertTo.equals("TB"))			
		{
			convertedValue = sizeInBytes/(1024*1024*1024*1024.0);
		}
		return convertedValue;
	}
	
	/**
	 * Values strictly between 0 and 1 display as "1" so small nonzero amounts don't read as 0.
	 * Other values round half-even, so 2.5 gives "2".
	 */
	public static String formatNumberForDisplay(double number)
	{
		 DecimalFormat formatter = new DecimalFormat("#"); 
		if(number > 0 && number < 1)
			number = 1;
		
		
		 return 	formatter.format(number);
	}
	

}
