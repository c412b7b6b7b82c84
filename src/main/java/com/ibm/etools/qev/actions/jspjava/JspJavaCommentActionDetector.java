/*
 * Gives the inherited comment detection JSP comment delimiters as its begin and end markers.
 */
package com.ibm.etools.qev.actions.jspjava;

import com.ibm.etools.qev.actions.CommentActionDetector;

public class JspJavaCommentActionDetector extends CommentActionDetector
{
	protected String getBeginComment()
	{
		return "<%--";
	}

	protected String getEndComment()
	{
		return "--%>";
	}
}
