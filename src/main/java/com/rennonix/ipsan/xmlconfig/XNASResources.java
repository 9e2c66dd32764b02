/*
 * Holds the virtual devices of the NAS resources section, stored through the device-resources
 * base, and parses them from a DOM node or from XMLNode add, update and delete commands. Each
 * device that is loaded or added also raises the next-id counter on xlr past its id, which keeps
 * that counter above every loaded id. write emits a NASResources element wrapping each virtual
 * device in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XNASResources extends XDeviceResources{

    	//constructor
    	protected XNASResources(){
    	    ;
    	}
    	
	protected XNASResources(Node dom,XNode p){
    	    super(dom,p);
	}

	protected XNASResources(XMLNode node,XNode p){
    	    super(node,p);
	}
	
	public void populateAttributes(XMLNode node){
		;
	}
	
	protected void traverseChildren(XMLNode node){
		for(int i=0;i<node.subNode.length;i++){
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
		
			if (type.equals("VirtualDev")){
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
					Debug.out(5L,"SANXMLNode"," Add VirtualDev");
					XVirtualDev xvd;
                    xvd = new XVirtualDev(subNode,this);
                    // The counter is raised only when needed: with the counter at 5, id 3 leaves
                    // it at 5, and id 7 sets it to 8.
                    if (xvd.id >= xlr.getNextVDevID()){
                        xlr.setNextVDevID(xvd.id+1);
                    }
					this.addVirtualDev(xvd);
				}else {				
					XVirtualDev newVD,oldVD;
					// A temporary device is parsed only to read its id for the lookup; unknown ids
					// are ignored for both update and delete.
					newVD = new XVirtualDev(subNode,this,false);
					oldVD = this.getVirtualDev(newVD.getID());
					
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
						if (oldVD != null){
							Debug.out(5L,"SANXMLNode"," Update VirtualDev");
							oldVD.updateXNode(subNode);	
						}
					}else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
						if (oldVD != null){
							Debug.out(5L,"SANXMLNode"," Delete VirtualDev");
							this.removeVirtualDev(oldVD);
						}
					}
				}
			}
		}
	}

	public void populateAttributes(Node n){
		;
	}
	
	/**
	 * Every VirtualDev child is added with the same counter update; other child nodes are skipped.
	 */
	protected void traverseChildren(Node n){
		XVirtualDev xvd;
		NodeList nl = n.getChildNodes();
		String nodeName;
		
		for (int i=0;i<nl.getLength();i++){
			Node sn = nl.item(i);
			nodeName = sn.getNodeName();
			if (nodeName.equals("VirtualDev")){
				xvd = new XVirtualDev(sn,this);
				if (xvd.id >= xlr.getNextVDevID()){
                    xlr.setNextVDevID(xvd.id+1);
                }
				this.addVirtualDev(xvd);
			}
		}
	}
	
	protected void write(Writer w, int i){
		try{
			this.writeIndent(w,i);
			w.write("<NASResources>" + "\n");
		
			this.writeChildren(w,i+1);
			
			this.writeIndent(w,i);	
			w.write("</NASResources>" + "\n");
		}catch (Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	protected void writeChildren(Writer w,int i){
		for (int j=0;j<xvdList.size();j++){
			((XVirtualDev)(xvdList.elementAt(j))).write(w,i);
		}
	}


}
