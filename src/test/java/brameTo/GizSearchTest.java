/*
 * Drives the GizSearch applet through the AppletViewer host on a temporary site folder and checks
 * each job it does: loading the index, searching, showing results, opening pages, status hints and
 * colours. Each test starts a viewer with optional name=value parameters, types a query into the
 * first TextField and fires its action, then reads the items of every Choice and List. Page
 * openings are caught by overriding showDocument, so they land in opened instead of being printed.
 */
package brameTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import appletviewer.AppletViewer;

/**
 * Each job of the applet, started in the stand-in host on a site folder with its own index.
 */
public class GizSearchTest {
	/**
	 * The first line starts with // and is skipped as a comment, so four pages are indexed; "java"
	 * matches two of them, "tcp" one and "html" two.
	 */
	static final String INDEX = "// URL, Title, Key1, Key2, ...\n"
			+ "java-tips.html, Java Tips, java, programming\n"
			+ "html-basics.html, HTML Basics, html, web\n"
			+ "java-and-html.html, Java and HTML, java, html, applet\n"
			+ "networking.html, Networking, tcp, ip\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File site;
	/**
	 * Holds one "url target" entry per showDocument call; JUnit builds a new test instance for
	 * each test, so it starts empty every time.
	 */
	private final java.util.List<String> opened = new ArrayList<String>();

	@Before
	public void writeSite() throws Exception {
		site = folder.newFolder("site");
		// keyword.csv is the name the applet loads when no keyword parameter is given; the bytes
		// are written in MS932.
		Files.write(new File(site, "keyword.csv").toPath(), INDEX.getBytes("MS932"));
	}

//////////////////////////////////////////////////////////////////////////
	@Test
	public void startLoadsTheIndexByDefaultNameOrKeywordParameter() throws Exception {
		AppletViewer viewer = start();
		// An empty field means the index loaded; a failed load leaves "error!" there instead.
		assertEquals("", find(viewer.applet, TextField.class).get(0).getText());
		// The first item is a status header, not a page, and uses the singular "hit" for one
		// result.
		assertEquals(">>> Finished >>> 1 hit", search(viewer, "tcp").get(0));

		Files.write(new File(site, "other.csv").toPath(), "tcp.html, Other, tcp\n".getBytes("MS932"));
		// other.csv holds a single tcp page titled Other, so seeing Other rather than Networking
		// shows the keyword parameter wins over keyword.csv.
		assertEquals(Arrays.asList(">>> Finished >>> 1 hit", "Other"), search(start("keyword=other.csv"), "tcp"));
	}

	@Test
	public void startWithoutIndexShowsTheErrorAndSearchesNothing() throws Exception {
		new File(site, "keyword.csv").delete();
		AppletViewer viewer = start();
		assertEquals("error!", find(viewer.applet, TextField.class).get(0).getText());
		// With no index nothing is listed, not even the header, and the front card, component 0,
		// stays shown.
		assertEquals(Arrays.asList(), search(viewer, "java"));
		assertTrue(viewer.applet.getComponent(0).isVisible());
	}

	@Test
	public void searchListsTheMatchingTitles() throws Exception {
		AppletViewer viewer = start();
		// An empty query reports nothing at all, not even a zero-hit header.
		assertEquals(Arrays.asList(), search(viewer, ""));
		assertEquals(Arrays.asList(">>> Finished >>> 2 hits", "Java Tips", "Java and HTML"), search(viewer, "java"));
		// The expected order is fixed by this test and differs from the order of the index.
		assertEquals(Arrays.asList(">>> Finished >>> 3 hits", "Networking", "Java and HTML", "Java Tips"),
				search(viewer, "java | tcp"));
		assertEquals(Arrays.asList(">>> Finished >>> 1 hit", "Java and HTML"), search(viewer, "java & html"));
		// A space between words acts as &, giving the same single page.
		assertEquals(Arrays.asList(">>> Finished >>> 1 hit", "Java and HTML"), search(viewer, "java html"));
		assertEquals(Arrays.asList(">>> Finished >>> 1 hit", "Java and HTML"), search(viewer, "applet & (java | tcp)"));
	}

	@Test
	public void choiceReportShowsResultsOnTheBackCardAndBackReturns() throws Exception {
		AppletViewer viewer = start();
		search(viewer, "java");
		assertTrue(viewer.applet.getComponent(1).isVisible());
		// Two hits plus the header line make three items.
		assertEquals(3, find(viewer.applet.getComponent(1), Choice.class).get(0).getItemCount());

		click(button(viewer, "<<"));
		assertTrue(viewer.applet.getComponent(0).isVisible());
	}

	@Test
	public void listReportShowsResultsOnTheFrontCardAndItsActionOpensThePage() throws Exception {
		AppletViewer viewer = start("REPORT=list");
		search(viewer, "java");
		// The list report keeps everything on one card, so no back card is added.
		assertEquals(1, viewer.applet.getComponentCount());
		List list = find(viewer.applet.getComponent(0), List.class).get(0);
		assertEquals(3, list.getItemCount());

		list.select(2);
		// Item 2 is Java and HTML, behind the header and Java Tips; with no target parameter the
		// page opens in _self.
		list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getItem(2)));
		assertEquals(Arrays.asList(page("java-and-html.html") + " _self"), opened);
	}

	@Test
	public void goOpensThePickedPageInTheTargetFrame() throws Exception {
		AppletViewer viewer = start("target=_top");
		search(viewer, "java");
		Choice choice = find(viewer.applet, Choice.class).get(0);
		// Item 0 is the header, so go must open nothing.
		choice.select(0);
		click(button(viewer, "go"));
		assertEquals(Arrays.asList(), opened);

		choice.select(1);
		click(button(viewer, "go"));
		assertEquals(Arrays.asList(page("java-tips.html") + " _top"), opened);
	}

	@Test
	public void statusLineShowsThePickedUrlAndTheButtonHints() throws Exception {
		AppletViewer viewer = start();
		search(viewer, "java");
		Choice choice = find(viewer.applet, Choice.class).get(0);
		choice.select(2);
		// select alone notifies no listener, so the item event is sent by hand to put the picked
		// URL on the status line.
		choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(2), ItemEvent.SELECTED));
		assertEquals(page("java-and-html.html"), viewer.status.getText());

		mouse(button(viewer, "<<"), MouseEvent.MOUSE_ENTERED);
		assertEquals("search again", viewer.status.getText());
		mouse(button(viewer, "<<"), MouseEvent.MOUSE_EXITED);
		assertEquals("", viewer.status.getText());
		mouse(button(viewer, "go"), MouseEvent.MOUSE_ENTERED);
		// Hovering go shows the URL still picked, item 2.
		assertEquals(page("java-and-html.html"), viewer.status.getText());
	}

	@Test
	public void colourParametersTakeHexWithOrWithoutHashElseTheDefault() throws Exception {
		// blue is not a hex value, so the default black is kept; FF0000 and 00ff00 parse to red
		// and green.
		AppletViewer viewer = start("bgColor=#FF0000", "buttonColor=00ff00", "buttonTextColor=blue");
		assertEquals(Color.red, viewer.applet.getBackground());
		assertEquals(Color.green, button(viewer, "search").getBackground());
		assertEquals(Color.black, button(viewer, "search").getForeground());
	}

//////////////////////////////////////////////////////////////////////////
	private AppletViewer start(String... params) throws Exception {
		// Overriding showDocument records each call in opened rather than printing it.
		return new AppletViewer(site, params) {
			public void showDocument(URL url, String target) {
				opened.add(url + " " + target);
			}
		};
	}

	private String page(String name) throws Exception {
		// Gives the file: URL of a page under the site folder, such as .../site/java-tips.html, in
		// the form the opened entries are compared against.
		return new File(site, name).toURI().toURL().toString();
	}

	/** Types the query, presses Enter, and returns the reported items, titles trimmed. */
	private java.util.List<String> search(AppletViewer viewer, String query) {
		TextField field = find(viewer.applet, TextField.class).get(0);
		field.setText(query);
		// setText fires no action, so the Enter press is sent as an ActionEvent.
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, query));
		java.util.List<String> items = new ArrayList<String>();
		// Both Choices and Lists are read, so the helper works for either report style.
		for (Choice choice : find(viewer.applet, Choice.class))
			for (int i = 0; i < choice.getItemCount(); i++) items.add(choice.getItem(i).trim());
		for (List list : find(viewer.applet, List.class))
			for (int i = 0; i < list.getItemCount(); i++) items.add(list.getItem(i).trim());
		return items;
	}

	private Button button(AppletViewer viewer, String label) {
		for (Button button : find(viewer.applet, Button.class))
			if (button.getLabel().equals(label)) return button;
		// Fails the test when no button carries the label.
		throw new AssertionError("no button " + label);
	}

	private void click(Button button) {
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	private void mouse(Button button, int id) {
		// Time 0, no modifiers, at (1,1), click count 0 and no popup; only the event id matters
		// for the enter and exit hints.
		button.dispatchEvent(new MouseEvent(button, id, 0, 0, 1, 1, 0, false));
	}

	/**
	 * Depth-first with the parent before its children, so get(0) is the first match in component
	 * order; the component itself also counts.
	 */
	private static <T extends Component> java.util.List<T> find(Component component, Class<T> type) {
		java.util.List<T> found = new ArrayList<T>();
		if (type.isInstance(component)) found.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) found.addAll(find(child, type));
		return found;
	}
}
