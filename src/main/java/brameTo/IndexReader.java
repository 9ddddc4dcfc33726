package brameTo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * From file to resource
 *
 */
class IndexReader {
	private URL indexUrl, tempUrl;
	private String codebase;
	private InputStreamReader isr;
	private Tray tray;
	
///////////////////////////////////////////
	/**
	 * set file's location
	 */
	protected IndexReader(String urlName, String codebase) {
		this.codebase = codebase;
		indexUrl = makeUrl(urlName);
		if(indexUrl == null) {
			System.err.println("索引ファイルのURL指定が解釈できませんでした");
		}
	}

///////////////////////////////////////////
	protected Tray readIndex() {
		// Encodings are tried in order MS932, SJIS, then the platform default. Only an unsupported
		// encoding moves on to the next; any other failure returns null.
		tray = new Tray();
		
		// switch encode
		try{
			isr = new InputStreamReader(indexUrl.openStream(), "MS932");
			System.out.println("MS932 is selected [read index]");
			tray = makeSourceTray(isr);
		} catch(UnsupportedEncodingException e) {
			try {
				isr = new InputStreamReader(indexUrl.openStream(), "SJIS");
				System.out.println("SJIS is selected [read index]");
				tray = makeSourceTray(isr);
			} catch(UnsupportedEncodingException e2) {
				try {
					isr = new InputStreamReader(indexUrl.openStream());
					System.out.println("??? is selected [read index]");
					tray = makeSourceTray(isr);
				} catch(Exception e3) { tray = null; }

			} catch(Exception e2) { tray = null; }
	
		} catch(Exception e) {
			tray = null;
			System.err.println("failed : decode index file [read index]");
			e.printStackTrace();
		} finally {
			try {
				// When the URL was null or the open failed, isr may be null; that error is only
				// printed.
				isr.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return tray;
	}
	
//////////////////////////////////////////
	/**
	 * Decoding Rule >>>
	 *               >>> neglect cell if not exist ","
	 * URL, Title, KeyWord1, KeyWord2, . . . 
	 */
	private Tray makeSourceTray(InputStreamReader isr) {
		// Each line is "URL, Title, Key1, Key2, ..."; lines under two characters, lines starting
		// with "//", and lines without both a URL and a title cell are skipped.
		tray = new Tray();
		BufferedReader br = new BufferedReader(isr);
		StringTokenizer st;
		PageData pageData;

		try { 
			String line;
			while ((line = br.readLine()) != null) {
				if ( line.length() > 1 && !(line.charAt(0) == '/' && line.charAt(1) == '/') ) {
					if(new StringTokenizer(line, ",").countTokens() < 2) {

					} else {
						// StringTokenizer merges consecutive commas, so empty cells vanish instead
						// of shifting the columns.
						st = new StringTokenizer(line, ",");
						pageData = new PageData();

						// URL
						String tempUrl = st.nextToken();						
						URL url = makeUrl(tempUrl);
						// A page whose URL cannot be parsed is still added, with no URL.
						if(url != null) {
							pageData.setPageUrl(url);
						} else {
							System.err.println("can't understand. check URL");
							System.err.println("  > " + tempUrl);
						}
						
						// Title
						String title = st.nextToken();							
						pageData.setTitle(title);
						// The title is also a key, so searches match titles.
						pageData.addKey(title);

						// Key
						while (st.hasMoreTokens()) {
							pageData.addKey(st.nextToken()); 
						}
						tray.push(pageData); 
					}
				}
			}
		} catch (Exception e) {
			System.err.println("failed : read index [in makeSourceTray()]");
			tray = null;
		}
		return tray; 
	}
	
//////////////////////////////////////////////////////////////////
	private URL makeUrl(String parsedUrlName) {
		try {
			// Absolute URLs are tried first; otherwise the name is appended to the codebase, e.g.
			// "page.html" becomes codebase + "page.html".
			tempUrl = new URL(parsedUrlName);
		} catch(MalformedURLException e) {
			try {
				tempUrl = new URL(codebase + parsedUrlName);
			} catch(Exception e2) {
				tempUrl = null;
				System.err.println("can't understand " + parsedUrlName + 
						" [MUException]");
				e2.printStackTrace();
			}
		} catch(Exception e) {
			tempUrl = null;
			throw new InternalError("can't understand URL [Unknown Exception]");			   
		} finally {
			// Returning from finally discards the InternalError thrown above, so callers get null.
			return tempUrl;
		}
	}
	
//////////////////////////////////////////////////////////////////
}
