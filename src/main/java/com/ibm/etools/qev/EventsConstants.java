package com.ibm.etools.qev;

/**
 * Constants shared by the parts of the events view.
 */
public interface EventsConstants {
}
