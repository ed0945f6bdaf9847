package com.elreno.components.xadesbes.verifier;

import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The XPathBuilder class is responsible for making the selection of XML
 * elements over other XML elements using XPath queries. The methods that will
 * use this build are responsible to retrieve data from XML in a generic way
 * defined by the {@link XPathBuilder#newBuilder(NamespaceContext)} method. The
 * selection will always start from an XML element, which in most cases is the
 * returned value of the previous selection.
 * 
 */
public class XPathBuilder {
	// XPath evaluator
	private final XPath			xpath;

	// builder state
	private Element				root				= null;
	private StringBuilder		expressionPath	= new StringBuilder();
	private int					position;

	// Log
	private Log						log	= LogFactory.getLog(getClass());

	/**
	 * Creates the XPath from the default XPathFactory and sets the namespace
	 * context associating its prefixes to the correspondent URI values
	 * 
	 * @param ctx
	 *            - the elements namespace pairs to be added the namespace
	 *            context
	 */
	private XPathBuilder(final NamespaceContext ctx) {
		xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(ctx);
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param namespaceContext
	 *            - the namespace context of the all the namespaces used
	 * @return a {@code XPathBuilder} instance from which the XPath expression
	 *         will be built.
	 */
	public static XPathBuilder newBuilder(final NamespaceContext namespaceContext) {
		return new XPathBuilder(namespaceContext);
	}

	/**
	 * @param root
	 *            - the data element from where the XPath expression will be
	 *            evaluated
	 * @return the same instance of the XPathBuilder
	 */
	public XPathBuilder withRoot(final Element root) {
		setRoot(root);
		return this;
	}

	/**
	 * @param path
	 *            representing the XPath expression where the prefixes and URI
	 *            values must be the correspondent
	 * @return the same instance of the XPathBuilder
	 */
	public XPathBuilder withPath(final String path) {
		setExpressionPath(path);
		return this;
	}

	/**
	 * Method used to describe the XPath expression of the selection, which will
	 * be made on the child elements of the data set with
	 * {@link XPathBuilder#withRoot(Element)}. This selection is made on all
	 * children elements which correspond to the provided String argument.
	 * 
	 * @param child
	 *            - apply to perform a XPath query looking for all children
	 *            elements of the root element
	 * @return the same instance of the XPathBuilder to allow the application
	 *         of {@link XPathBuilder#build()}
	 */
	public XPathBuilder selectChild(String child) {
		setExpressionPath("child::" + child);
		return this;
	}

	/**
	 * Method used to validate if the root element and the expression path are
	 * set
	 */
	public boolean validate() {
		return !(root == null || expressionPath.length() == 0);
	}

	/**
	 * Method is responsible for reset the builder parameters, keeping the
	 * namespace context for the next query
	 */
	private void reset() {
		NamespaceContext ctx = xpath.getNamespaceContext();
		xpath.reset();
		xpath.setNamespaceContext(ctx);
		root = null;
		expressionPath = new StringBuilder();
	}

	/**
	 * Method is responsible for building the described XPath query. Errors can
	 * occur during the compilation of the XPath query or missing inputs in the
	 * API operations, which will indicate that some error may be occurring
	 * during the parsing of the XML document.
	 * 
	 * @return a NodeList of elements from where the current expression
	 *         references
	 * @throws XadesVerificationException
	 *             - the XadesVerificationException is thrown when the
	 *             expression path cannot be evaluated and when no results are
	 *             found from the stated expression path
	 * @throws IllegalArgumentException
	 *             - when the root element or the expression path is missing
	 * 
	 */
	public NodeList build() throws XadesVerificationException {
		NodeList list = null;
		if (validate()) {
			try {
				list = (NodeList) xpath.compile(expressionPath.toString())
						.evaluate(root, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				verifyExcpectionWith(
						"Error evaluating expression path"
								+ expressionPath.toString(), e);
			}
			if (list.getLength() == 0) {
				throw new XadesStructureVerificationException(
						"Error while trying to retrieve elements"
								+ expressionPath.toString());
			} else {
				reset();
				return list;
			}
		} else {
			throw new IllegalArgumentException(
					"A root element and a evaluation path must be provided");
		}
	}

	/**
	 * @param mgs
	 *            - custom message
	 * @param e
	 *            - the cause of the exception
	 * @throws XadesVerificationException
	 *             - general exception that will wrap a specific exception which
	 *             has occurs (e.g. {@code XPathExpressionException})
	 */
	public void verifyExcpectionWith(final String mgs, final Exception e)
			throws XadesVerificationException {
		log.error(mgs, e);
		throw new XadesStructureVerificationException(mgs, e);
	}

	protected Element getRoot() {
		return root;
	}

	protected void setRoot(Element root) {
		this.root = root;
	}

	protected StringBuilder getExpressionPath() {
		return expressionPath;
	}

	protected void setExpressionPath(String string) {
		this.expressionPath.append(string);
	}

	protected int getPosition() {
		return position;
	}

	protected void setPosition(int position) {
		this.position = position;
	}

}
