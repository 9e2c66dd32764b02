package com.rennonix.ipsan.console.xmlnode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the scanner beans from the XML of the server's process and history
 * replies. An element whose name is, ignoring case, the simple name of one of the builder's
 * SimpleElement classes becomes a bean of that class; each of its attributes goes to
 * setAttributeValue, and at its end tag it is handed to the enclosing bean's
 * add&lt;ClassName&gt; method (e.g. &lt;ScannerProcessesData&gt;&lt;ScannerProcess .../&gt;
 * gives ScannerProcessesData.addScannerProcess). Other elements are skipped. The outermost bean
 * is the model.
 */
public class ScannerModelBuilder extends DefaultHandler {
	private final Class[] elementClasses;
	private final Stack<SimpleElement> stack = new Stack<SimpleElement>();
	private final Stack<Boolean> mapped = new Stack<Boolean>();
	private SimpleElement model = null;

	public ScannerModelBuilder() {
		this(new Class[] { ScannerProcessesData.class, ScannerProcess.class,
				ScannerHistoryData.class, ScannerHistory.class });
	}

	protected ScannerModelBuilder(Class[] elementClasses) {
		this.elementClasses = elementClasses;
	}

	/**
	 * The outermost bean built by the last parse, or null when no element of the XML was known.
	 */
	public Object getModel() {
		return model;
	}

	public void startDocument() {
		stack.clear();
		mapped.clear();
		model = null;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		String name = (localName != null && localName.length() > 0) ? localName : qName;
		Class cls = null;
		for (int i = 0; i < elementClasses.length && cls == null; i++) {
			if (elementClasses[i].getSimpleName().equalsIgnoreCase(name))
				cls = elementClasses[i];
		}
		if (cls == null) {
			mapped.push(Boolean.FALSE);
			return;
		}
		SimpleElement element;
		try {
			element = (SimpleElement) cls.newInstance();
		} catch (Exception e) {
			throw new SAXException(e);
		}
		for (int i = 0; i < attributes.getLength(); i++) {
			String attr = attributes.getLocalName(i);
			if (attr == null || attr.length() == 0)
				attr = attributes.getQName(i);
			element.setAttributeValue(attr, attributes.getValue(i));
		}
		if (stack.isEmpty() && model == null)
			model = element;
		stack.push(element);
		mapped.push(Boolean.TRUE);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (!mapped.pop().booleanValue())
			return;
		SimpleElement element = stack.pop();
		if (stack.isEmpty())
			return;
		SimpleElement parent = stack.peek();
		try {
			Method add = parent.getClass().getMethod("add" + element.getClass().getSimpleName(),
					new Class[] { element.getClass() });
			add.invoke(parent, new Object[] { element });
		} catch (NoSuchMethodException e) {
			throw new SAXException(parent.getClass().getSimpleName() + " takes no "
					+ element.getClass().getSimpleName());
		} catch (IllegalAccessException e) {
			throw new SAXException(e);
		} catch (InvocationTargetException e) {
			throw new SAXException(e);
		}
	}
}
