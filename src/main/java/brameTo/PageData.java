/*
 * Holds one index entry: a page URL, a title and the keywords it can be found by. IndexReader
 * fills it in, and searches match it against one term at a time.
 */
package brameTo;

import java.net.URL;
import java.util.Vector;

/**
 * Page object has : 
 * 	URL
 * 	Title
 * 	KeyWord Rows
 */
class PageData {

	private URL pageUrl;
	private String title, key;
	private Vector keyCase;
	
//////////////////////////////
	protected PageData() {
		keyCase = new Vector();
	}
	
/////////////////////////////////////
	protected void setPageUrl(URL pageUrl) {
		this.pageUrl = pageUrl;
	}
	
////////////////////////////////	
	protected URL getPageUrl() {
		return pageUrl;
	}
	
////////////////////////////////////
	protected void setTitle(String title) {
		this.title = title;
	}
	
/////////////////////////////////
	protected String getTitle() {
		return title;
	}
	
	protected void addKey(String key) {
		keyCase.addElement(key);
	}
	
////////////////////////////////////	
	protected boolean containsKey(String command) {
		// A term matches when it occurs as a case-sensitive substring of any key: keys "Java Tips"
		// and command "Tip" give true, and an empty key list gives false.
		boolean contKey = false;
		int index= -1;
		
		if(!keyCase.isEmpty()) {
			
			for(int i = 0; i < keyCase.size(); i++) {
				index = keyCase.elementAt(i).toString().indexOf(command);
				if(index != -1) break;
			}
			
			if(index != -1) {
				contKey = true;
			}
  		}
		return contKey;
	}

///////////////////////////
	protected void display() {
		String url = getPageUrl().toString();
		String title = getTitle();
		System.out.println("*Page : " + url + " " + title);

		System.out.print("    ");
		for(int i = 0; i < keyCase.size(); i++){
			String element = keyCase.elementAt(i).toString();
			System.out.print(element + " / ");
		}
		System.out.println();
	}

/////////////////////////////////
}
