/*
 * An IStartup hook runs the four test classes with JUnitCore inside Display.syncExec, so the tests
 * run on the UI thread while earlyStartup's own thread waits for them. It then builds a report
 * with each failure's header and stack trace followed by the summary line. The report goes to
 * standard output and to the result file, and closing the workbench is queued on the UI thread.
 */
package com.ibm.etools.qev.tests;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the tests on the workbench's UI thread once it is up, writes "N passed, N failed" last in
 * the file named by -Dqev.test.results, and closes the workbench.
 */
public class TestRunner implements IStartup {

	static final Class[] TESTS = { RegistryTest.class, EventModelTest.class, ViewTest.class, ActionsTest.class };

	public void earlyStartup() {
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// A one-element array carries the result out of the anonymous Runnable.
		final Result[] result = new Result[1];
		display.syncExec(new Runnable() {
			public void run() {
				result[0] = new JUnitCore().run(TESTS);
			}
		});
		StringBuffer report = new StringBuffer();
		for (Iterator i = result[0].getFailures().iterator(); i.hasNext();) {
			Failure failure = (Failure) i.next();
			report.append("FAILED ").append(failure.getTestHeader()).append('\n').append(failure.getTrace()).append('\n');
		}
		int failed = result[0].getFailureCount();
		// Passed is the run count minus the failures: 20 runs with 3 failures give "17 passed, 3
		// failed".
		report.append(result[0].getRunCount() - failed).append(" passed, ").append(failed).append(" failed\n");
		System.out.print(report);
		try (PrintWriter out = new PrintWriter(new FileWriter(System.getProperty("qev.test.results")))) {
			out.print(report);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// earlyStartup runs off the UI thread, so the close is queued onto the display instead of
		// being called here.
		display.asyncExec(new Runnable() {
			public void run() {
				PlatformUI.getWorkbench().close();
			}
		});
	}
}
