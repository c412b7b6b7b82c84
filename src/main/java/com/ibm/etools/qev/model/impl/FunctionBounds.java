/*
 * Holds four int positions: start and end of a function and of its body. It is a plain bean, and
 * each field stays zero until its setter is called.
 */
package com.ibm.etools.qev.model.impl;

public class FunctionBounds {

	private int functionStart;
	private int functionEnd;
	private int bodyStart;
	private int bodyEnd;

	public int getBodyEnd() {
		return bodyEnd;
	}

	public int getBodyStart() {
		return bodyStart;
	}

	public int getFunctionEnd() {
		return functionEnd;
	}

	public int getFunctionStart() {
		return functionStart;
	}

	/**
	 * The setters do no checks, so nothing keeps a start before its end or the body inside the
	 * function.
	 */
	public void setBodyEnd(int bodyEnd) {
		this.bodyEnd = bodyEnd;
	}

	public void setBodyStart(int bodyStart) {
		this.bodyStart = bodyStart;
	}

	public void setFunctionEnd(int functionEnd) {
		this.functionEnd = functionEnd;
	}

	public void setFunctionStart(int functionStart) {
		this.functionStart = functionStart;
	}
}
