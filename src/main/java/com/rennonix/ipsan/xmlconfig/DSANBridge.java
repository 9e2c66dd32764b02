/*
 * Models one SANBridge element: three attributes plus child sections for physical resources, SAN
 * resources, the client list and an optional NAS Windows client sync block. It is built from a DOM
 * node (attributes and children) or from an XMLNode (attributes only), and write serializes it
 * back, delegating each section to its own object. Most lookups here search or forward to those
 * section objects. Failover state and job instance each keep the value they had before their last
 * setter call.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSANBridge extends DNode
{
	protected String name;
	/**
	 * Holds 0, 1 or 2 as the getters below document; failoverStatePrev keeps the value from before
	 * the last set.
	 */
	protected int failoverState;
	protected int failoverStatePrev;
	/**
	 * Starts at -1; jobInstancePrev keeps the value from before the last set.
	 */
	protected int jobInstance;
	protected int jobInstancePrev;
	DPhysicalResources dpr;
	DSANResources dsr;
	DSANClientList dscl;
	/**
	 * setDefaults does not create this object, so it stays null unless a NASWindowsClientsSync
	 * child is parsed.
	 */
	DNASWindowsClientsSync dnwcs;
	
	protected DSANBridge() 
	{                                 
	}                                 
	
	protected DSANBridge(Node node, DNode parent)
	{                                 
		super(node, parent);          
	}                                 
	
	protected DSANBridge(XMLNode node)
	{                                 
		super(node, null);            
	}                                 

	protected DSANBridge(XMLNode node, DNode parent)
	{                                 
		super(node, parent);          
	}                                 
	
	/**
	 * Creates empty section objects so that write and the lookups have objects to work with even
	 * when the source has no such children.
	 */
	public void setDefaults()         
	{                                 
		super.setDefaults();          
		name = "";                  
		failoverStatePrev = 0;
		failoverState = 0;
		jobInstancePrev = -1;
		jobInstance = -1;
		dpr = new DPhysicalResources();    
		dsr = new DSANResources();
		dscl = new DSANClientList();
	}                                 
	
	protected void populateAttributes(XMLNode node)
	{                                 
		// keys are skipped
		for (int i=0;i<node.key.length;++i)
		{                             
		}                             

		for (int i=0;i<node.attr.length;++i)
		{                             
			byte[]  value = node.attr[i].value;     
			String  key = new String(node.attr[i].name);

			if (key.equalsIgnoreCase("name"))
			{                         
				setName(getAttributeString(value));                  
			}
			else if (key.equalsIgnoreCase("failoverState"))
			{                         
				// The text is converted to a numeric code by XmlUtil.failoverStateToInt, and the
				// previous code is saved.
				setFailoverState(getAttributeString(value));                  
			}
			else if (key.equalsIgnoreCase("jobInstance"))
			{                         
				setJobInstance(getAttributeInt(value));                  
			}
		}                             
	}                                 

	
	/**
	 * Child sections are not built from XMLNode input.
	 */
	protected void traverseChildren(XMLNode node)
	{
	}

	
	/**
	 * Returns xsb itself; attr is not read.
	 */
	public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] attr)
	{                                 
		return xsb;
	}                                 

	// DOM methods
	
	protected void populateAttributes(Node node)
	{                                 
		setName(getNamedAttributeString(node, "name"));
		setFailoverState(getNamedAttributeString(node, "failoverState"));
		setJobInstance(getNamedAttributeInt(node, "jobInstance"));
	}                                 
	
	/**
	 * Each recognized child replaces the section object made by setDefaults. If a child name
	 * repeats, the last one wins, and any other node names, such as text nodes, are skipped.
	 */
	protected void traverseChildren(Node node)
	{
		NodeList nodeList = node.getChildNodes();
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			
			if (nodeName.equals("PhysicalResources")) {
				dpr = new DPhysicalResources(subNode, this);
			} else if (nodeName.equals("SANResources")) {
				dsr = new DSANResources(subNode, this);
			} else if (nodeName.equals("SANClientList")) {
				dscl = new DSANClientList(subNode, this);
			} else if (nodeName.equals("NASWindowsClientsSync")) {
			    dnwcs = new DNASWindowsClientsSync(subNode, this);
			}
		}
	}
	
	public void write(Writer writer, int indentLevel)
	{                                 
		// Writer exceptions are printed and passed on to the caller as an unchecked exception;
		// output may stop mid-element.
		try {                         
			
			writeIndent(writer, indentLevel);
			writer.write("<SANBridge");
			// All three attributes are written only when name is non-null. failoverState is
			// written as its numeric code, not as the text that was parsed.
			if (null != name)
			{
				writer.write(" name=\"" + name + "\"");                  
				writer.write(" failoverState=\"" + failoverState + "\"");                  
				writer.write(" jobInstance=\"" + jobInstance + "\"");                  
			}
			
			writeBaseAttributes(writer);  // DO NOT MODIFY
			
			writer.write(">\n");
			
			// Children are indented one level deeper than the opening tag.
			writeChildren(writer, indentLevel + 1);
			
			writeIndent(writer, indentLevel);
			writer.write("</SANBridge>\n");

		} catch (Exception ex) {      
			ex.printStackTrace();     
			throw new RuntimeException(ex);
		}                             
	}                                 
	
	/**
	 * Sections are written in a fixed order: physical resources, SAN resources, client list, then
	 * the NAS sync block if it exists.
	 */
	protected void writeChildren(Writer writer, int indentLevel)
	{
		dpr.write(writer, indentLevel);    
		dsr.write(writer, indentLevel);
		dscl.write(writer, indentLevel);
		// only present when the configuration contains NASWindowsClientsSync
		if (dnwcs != null) {
			dnwcs.write(writer, indentLevel);
		}
	}
	
	// name
	public final void setName(String newName)
	{
		name = newName;
	}

	public final String getName()
	{
		return name;
	}

	// failoverState - normal, takeover, takenover
    public final int getFailoverState()
    {
		// failoverState = 0 (normal)
		// failoverState = 1 (takeover)
		// failoverState = 2 (takenover)
    	return failoverState;
    }
    public final int getPrevFailoverState()
    {
		// failoverState = 0 (normal)
		// failoverState = 1 (takeover)
		// failoverState = 2 (takenover)
    	return failoverStatePrev;
    }
    /**
     * True for both takeover (1) and takenover (2).
     */
    public final boolean getIsInFailoverState()
    {
		// failoverState = 0 (normal)
		// failoverState = 1 (takeover)
		// failoverState = 2 (takenover)
    	return (failoverState != 0);
    }
    /**
     * Every call shifts the current value into failoverStatePrev, even when the new value is the
     * same.
     */
    public final void setFailoverState(String failoverStateString)
    {
    	// backup previous failover state
    	failoverStatePrev = failoverState;
    	
    	// set new state
    	failoverState = XmlUtil.failoverStateToInt(failoverStateString);    	
    }
    /**
     * Example: current 0, then set 1, gives prev 0 and current 1; setting 1 again gives prev 1 and
     * current 1.
     */
    public final void setFailoverState(int fs)
    {
    	// backup previous failover state
    	failoverStatePrev = failoverState;
    	
    	// set new state
    	failoverState = fs;
    }
    
    public final boolean isInTakenoverState() {
    	return (getFailoverState() == 2);
    }
    
    public final boolean isInTakeoverState() {
    	return (getFailoverState() == 1);
    }   
    
    public final boolean isFailoverNormal() {
    	return (getFailoverState() == 0);
    }


	// jobinstance.
    public final int getJobInstance()
    {
    	return jobInstance;
    }
    public final int getPrevJobInstance()
    {
    	return jobInstancePrev;
    }
	/**
	 * Example: from the default -1, setJobInstance(5) gives prev -1 and current 5.
	 */
	public final void setJobInstance(int instance)
	{
    	// backup previous job instance
    	jobInstancePrev = jobInstance;
    	
    	// set new job instance
    	jobInstance = instance;    	
	}

	public final DSANResources getSANResources()
	{
		return dsr;
	}
	
	public final DPhysicalResources getPhysicalResources()
	{
		return dpr;
	}
	
	public final int getSANClientCount()
	{
		return dscl.getSANClientCount();
	}
	
	public final Enumeration enumSANClients()
	{
		return dscl.enumSANClients();
	}

	/**
	 * Returns the first client whose name matches ignoring case, or null.
	 * DSANClientList.getSANClient, by contrast, matches case-sensitively.
	 */
	public final DSANClient getClient(String name)
	{
		DSANClient sc = null;
		Enumeration enumSC = enumSANClients();
		
		while (enumSC.hasMoreElements()) {
			sc = (DSANClient)enumSC.nextElement();
			if (sc.getName().equalsIgnoreCase(name)) {
				// found it
				return sc;
			}
		}
		
		// did not find it
		return null;
	}
	    
	public final Enumeration enumPhysicalAdapters()
	{
		return dpr.enumPhysicalAdapters();
	}
	
	public final Enumeration enumPhysicalDevs()
	{
		return dpr.enumPhysicalDevs();
	}

	public final int numberOfVirtualDevs()
	{
		return dsr.numberOfVirtualDevs();
	}
	
	/**
	 * Linear search that returns the first adapter whose number equals id, or null.
	 */
	public final DPhysicalAdapter getPhysicalAdapter(int id)
	{
		DPhysicalAdapter dpa;
		Enumeration enumPA;

		enumPA = enumPhysicalAdapters();
		
		// search thru list of adapters
		while (enumPA.hasMoreElements())
		{
			dpa = (DPhysicalAdapter)enumPA.nextElement();
			
			if (dpa.getNumber() == id)
			{
				// return it
				return dpa;
			}
		}
		
		// did not find adapter with this ID
		return null;
	}
	
	/**
	 * Searches every physical dev enumerated by dpr and matches the guid ignoring case.
	 */
	public final DPhysicalDev getPhysicalDevByGuid(String guid)
	{
		DPhysicalDev dpd;
		Enumeration enumPD;
		
		enumPD = enumPhysicalDevs();
		
		// search thru list of physical devs
		while (enumPD.hasMoreElements())
		{
			dpd = (DPhysicalDev)enumPD.nextElement();
			
			if (dpd.getGuid().equalsIgnoreCase(guid))
			{
				// return it
				return dpd;
			}
		}
		
		// did not find
		return null;
	}
	

	/**
	 * Looks only at devs under adapters whose number matches. If several adapters share that
	 * number, the search moves on to the next one when the guid is not found.
	 */
	public final DPhysicalDev getPhysicalDev(int adapterID, String guid)
	{
		DPhysicalDev dpd;
		DPhysicalAdapter dpa;
		Enumeration enumPA;
		Enumeration enumPD;
		
		enumPA = enumPhysicalAdapters();
		
		// search thru list of adapters
		while (enumPA.hasMoreElements())
		{
			dpa = (DPhysicalAdapter)enumPA.nextElement();
			
			if (dpa.getNumber() == adapterID)
			{
				enumPD = dpa.enumPhysicalDevs();

				// search thru list of phys devs
				while (enumPD.hasMoreElements())
				{
					dpd = (DPhysicalDev)enumPD.nextElement();
					
					if (dpd.getGuid().equalsIgnoreCase(guid))
					{
						// return it
						return dpd;
					}
				}
			}
		}
		
		// did not find IT
		return null;
	}
	
	public final DSANClientList getSANClientList()
	{
		return dscl;
	}
	
	public final boolean doesClientNameExist(String name)
	{
		return dscl.doesClientNameExist(name);
	}
	
	public final void writeEntireXML(Writer writer)
	{                                 
		super.writeEntireXML(writer);
	}                                 

	public final void writeEntireXMLToFile(String fileName)
	{                                 
		super.writeEntireXMLToFile(fileName);
	}                             
	
	public final DVirtualDev getVirtualDev(int id)
	{
		return dsr.getVirtualDev(id);
	}
	
	public Enumeration enumVirtualDevs()
	{
		return dsr.enumVirtualDevs();
	}

	public final DNASWindowsClientsSync getNASWindowsClientSync()
	{
	    return dnwcs;
	}
}
