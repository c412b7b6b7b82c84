/*
 * Holds the attributes of one contributed action detector, filled by DefinitionsRegistry through
 * the setters. It keeps the configuration element so the detector class can be created later.
 * createActionDetector asks that element to instantiate its "class" attribute, which creates a new
 * object on each call.
 */
package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.actions.IActionDetector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class DetectorDefinition {

	private String detectorId;
	private String detectorName;
	private String detectorClassName;
	private IConfigurationElement configurationElement;

	public IActionDetector createActionDetector() {

		// Returns null when no class name was contributed.
		if (getDetectorClassName() == null)
			return null;

		IActionDetector detector = null;
		try {
			// When creation fails, the CoreException is logged with the detector id and null is
			// returned.
			detector = (IActionDetector) getConfigurationElement().createExecutableExtension("class");
		} catch (CoreException e) {
			Debug.logException("Unable to create action detector: " + getDetectorId(), e);
		}
		return detector;
	}

	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	public String getDetectorClassName() {
		return detectorClassName;
	}

	public String getDetectorId() {
		return detectorId;
	}

	public String getDetectorName() {
		return detectorName;
	}

	public void setConfigurationElement(IConfigurationElement element) {
		configurationElement = element;
	}

	public void setDetectorClassName(String detectorClassName) {
		this.detectorClassName = detectorClassName;
	}

	public void setDetectorId(String detectorId) {
		this.detectorId = detectorId;
	}

	public void setDetectorName(String detectorName) {
		this.detectorName = detectorName;
	}

}
