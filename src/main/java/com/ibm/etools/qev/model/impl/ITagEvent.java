package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEvent;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * An event of a tag in the page's DOM.
 */
public interface ITagEvent extends IEvent {

	public IDOMNode getNode();
}
