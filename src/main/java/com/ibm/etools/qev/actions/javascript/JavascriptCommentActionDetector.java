package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.actions.CommentActionDetector;
import com.ibm.etools.qev.actions.InfoRegion;

/**
 * Finds "actionEnd: " markers written inside JavaScript line comments, which run from "//" to the
 * next newline.
 */
public class JavascriptCommentActionDetector extends CommentActionDetector {

public JavascriptCommentActionDetector() {
	super();
}

/**
 * Returns the region of the first end-marker comment in [offset, offset+length) whose id equals
 * actionID, or any id when actionID is null; returns null if none is found.
 */
public InfoRegion findActionPostfix(String script, int offset, int length, String actionID) {
	
	int startOffset = offset;
	boolean keepSearching = true;
	
	// After a comment whose id does not match, or a marker outside a line comment, startOffset moves
	// past it in script coordinates and the search runs again on the remaining text.
	while (startOffset<offset+length-1 && keepSearching) {
		keepSearching = false;
	
		String subscript = script.substring(startOffset, offset+length);
		int end = subscript.indexOf("actionEnd: ");
		
		if (end > -1) {
			int commentBegin = subscript.lastIndexOf(getBeginComment(), end);
			
			if (commentBegin > -1) {			    	
				int endComment = subscript.indexOf(getEndComment(), commentBegin+getBeginComment().length()-1);
				
				// A comment with no newline before the end of the range is treated as running to
				// the end of the searched text, and its region ends there.
				if (endComment == -1)
				    endComment = subscript.length();
				
				if (endComment > -1 && endComment >= end+"actionEnd: ".length()) {
					
					// The id starts at the marker's trailing space, which trim() drops: in
					// "//actionEnd: x\n", end is 2, so the substring starts at 2+11-1=12 and " x"
					// trims to "x".
					String id = subscript.substring(end + "actionEnd: ".length()-1, endComment).trim();
					if (actionID != null) {
						if (!actionID.equals(id)) {
							// With a one-character end comment, the next search starts at the
							// newline that ended the rejected comment.
							startOffset = startOffset + endComment + getEndComment().length()-1;
							keepSearching = true;
							continue;
						}
					}
					int beginCommentOffset = commentBegin + startOffset;
					int commentLength = Math.min(endComment + getEndComment().length(), subscript.length()) -commentBegin;
					
					Debug.trace("actions","CommentActionDetector#findEndComment: begin=" + beginCommentOffset +  " length=" + commentLength + " actionID=" + actionID);
					
					return new InfoRegion(beginCommentOffset, commentLength, id);				
				}			
			}		
			startOffset = startOffset + end + "actionEnd: ".length();
			keepSearching = true;
		}
	}
	return null;
}

public String getBeginComment() {
	return "//";
}

public String getEndComment() {
	return "\n";
}
}
