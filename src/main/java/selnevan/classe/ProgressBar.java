/*
 * Wraps one shared ProgressBarGUI window behind static calls. show must run first, because it
 * creates the window that the other methods use through the form field without checking it.
 * Calling show again replaces the window the field points to.
 */
package selnevan.classe;

import selnevan.gui.ProgressBarGUI;

public class ProgressBar {

	private static ProgressBarGUI form = null;

	public static void show() throws Exception {

		form = new ProgressBarGUI();

		// The window is made visible on a separate thread, so show returns without waiting for it.
		Thread oThread = new Thread() {
			@Override
			public void run() {
				form.setVisible(true);
			}
		};
		oThread.start();

		// A brief pause gives the display thread a chance to start before the caller continues.
		Thread.sleep(1);
	}

	public static void setStatus(String s) throws Exception {
		form.setStatus(s);
		form.repaint();
	}

	public static void setMaximum(int n) throws Exception {
		form.setMaximum(n);
		form.clear();
	}

	public static void next() throws Exception {
		form.next();
	}

	public static void dispose() {
		try {
			// Disposes and retries every 100 ms until the window is no longer displayable; any
			// exception, including a null form, is swallowed.
			while (form.isDisplayable()) {
				form.dispose();
				Thread.sleep(100);
			}
		} catch (Exception e) {

		}

	}

	public static void setCancel(boolean aCancel) {
		form.setCancel(aCancel);

	}

	public static void setIndeterminate(boolean aIndeterminate) {
		form.setIndeterminate(aIndeterminate);
	}

	public static void setPause(boolean aPause) {
		form.setPause(aPause);
	}

}
