package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Stand-in for the browser's applet plug-in, which no longer runs on current JDKs.
 * It is not the project's code: it only hosts brameTo.GizSearch in a Frame, gives it the site
 * folder as code base, the name=value arguments as its <param> values, a status line at the
 * bottom of the window, and prints "showDocument <url> <target>" instead of opening a page.
 *
 * usage: AppletViewer <site folder> [name=value ...]
 */
public class AppletViewer extends Frame implements AppletStub, AppletContext {
	public final Applet applet = new brameTo.GizSearch();
	public final Label status = new Label();
	private final URL base;
	private final Map<String, String> params = new HashMap<String, String>();

//////////////////////////////////////////////////////////////////////////
	public AppletViewer(File site, String... nameValues) throws Exception {
		super("GizSearch");
		base = site.getAbsoluteFile().toURI().toURL();
		for (String nameValue : nameValues) {
			int equals = nameValue.indexOf('=');
			// HTML param names are matched without case.
			params.put(nameValue.substring(0, equals).toLowerCase(), nameValue.substring(equals + 1));
		}
		applet.setStub(this);
		add(applet, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		setSize(480, 200);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
	}

	public static void main(String[] args) throws Exception {
		String[] nameValues = new String[args.length - 1];
		System.arraycopy(args, 1, nameValues, 0, nameValues.length);
		new AppletViewer(new File(args[0]), nameValues).setVisible(true);
	}

///////////////////////////////////////////////
	// AppletStub
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {}

///////////////////////////////////////////////
	// AppletContext
	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String text) {
		status.setText(text);
	}

	public void showDocument(URL url) {}
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
