/*
 * Checks the rules below the applet directly: how IndexReader turns index lines into a Tray, how
 * SearchCommand orders a query into postfix tokens, and how GizSearchEngine matches escaped
 * operators. Each case writes its own keyword.csv into a temporary folder whose root serves as the
 * code base.
 */
package brameTo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The index and query rules that the search rests on.
 */
public class SearchRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

//////////////////////////////////////////////////////////////////////////
	@Test
	public void indexSkipsCommentShortCommaLessAndTitleLessLines() throws Exception {
		// The comment line, the two comma-less lines and e.html with no title are dropped, leaving
		// only Page.
		Tray tray = read("// a.html, Comment\n" + "b\n" + "c.html Title without comma\n" + "d.html,Page,key\n" + "e.html,\n");
		assertEquals(1, tray.getSize());
		assertEquals("Page", tray.getTitleAt(0));
	}

	@Test
	public void indexTakesRelativeUrlsAgainstTheCodeBase() throws Exception {
		Tray tray = read("sub/a.html,A\n" + "http://example.org/b.html,B\n");
		// sub/a.html resolves under the code base folder, while the http URL is kept as written.
		assertEquals(new File(folder.getRoot(), "sub/a.html").toURI().toURL(), tray.getPageUrlAt(0));
		assertEquals("http://example.org/b.html", tray.getPageUrlAt(1).toString());
	}

	@Test
	public void queryIsPostfixedWithAndBeforeOrAndParenthesesFirst() throws Exception {
		// & binds tighter than |, so b & c is emitted before |; parentheses override that order.
		assertEquals(Arrays.asList("a", "b", "c", "&", "|"), tokens("a | b & c"));
		assertEquals(Arrays.asList("a", "b", "c", "|", "&"), tokens("a&(b|c)"));
	}

	@Test
	public void queryStartingWithParenthesisGroupsItsWords() throws Exception {
		assertEquals(Arrays.asList("java", "tcp", "|", "html", "&"), tokens("(java | tcp) & html"));
	}

	@Test
	public void backslashEscapesAnOperatorIntoTheWord() throws Exception {
		Tray tray = read("r.html,Research,R&D\n" + "b.html,Beta,(beta)\n" + "d.html,D,D\n");
		tray.lock();
		// The Java literal is R\&D: the backslash keeps & inside the key, so only Research
		// matches, not D.
		assertEquals(Arrays.asList("Research"), titles(tray, "R\\&D"));
		assertEquals(Arrays.asList("Beta"), titles(tray, "\\(beta\\)"));
	}

//////////////////////////////////////////////////////////////////////////
	private Tray read(String index) throws Exception {
		File file = folder.newFile("keyword.csv");
		Files.write(file.toPath(), index.getBytes("MS932"));
		// The first argument is the index URL, the second the code base that relative page URLs
		// resolve against.
		return new IndexReader(file.toURI().toURL().toString(), folder.getRoot().toURI().toURL().toString()).readIndex();
	}

	private List<String> tokens(String query) throws Exception {
		SearchCommand command = new SearchCommand(query);
		List<String> tokens = new ArrayList<String>();
		while (!command.empty()) tokens.add(command.removeSearchKey());
		return tokens;
	}

	private List<String> titles(Tray tray, String query) throws Exception {
		Tray result = new GizSearchEngine(tray, new SearchCommand(query)).getResult();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < result.getSize(); i++) titles.add(result.getTitleAt(i));
		return titles;
	}
}
