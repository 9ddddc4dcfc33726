/*
 * Connects the applet, the results widget and the result tray. setResult fills the widget with a
 * summary line followed by one title per page, and selection or link events map the widget index
 * back to a page URL. The AbstractReporter constructor sets the reporter through setReporter, and
 * it must be set before setResult or removeAllItems run. permitAction becomes true only when a
 * non-empty result is shown and is reset by the back action.
 */
package brameTo;

import java.net.URL;

/**
 * Action related to ReportPanel
 */
class ReportFunction {
	private boolean permitAction;
	private AbstractReporter reporter;
	private ReportPanel reportPanel;
	private Tray resultTray;
	private String appearance;
	private int offset;
	private GizSearch baseApplet;
	
//////////////////////////////
	protected ReportFunction(GizSearch baseApplet) {
		this.baseApplet = baseApplet;
		permitAction = false;
		appearance = this.baseApplet.getAppearance();
	}
	
	protected void removeAllItems() { 
		reporter.removeAllItems();
	}

/////////////////////////////////
	protected void setResult(Tray resultTray) {
		this.resultTray = resultTray;
		String message;
		String hit;
		
		removeAllItems();
		baseApplet.showStatus("finished");
		
		// Example: 0 or 1 results give "hit", and 2 or more give "hits".
		if(this.resultTray.size() > 1) {
			hit = " hits";
		} else {
			hit = " hit"; 
		}

		message = ">>> Finished >>> " + this.resultTray.size() + hit;
		reporter.add(message);

		// the first item is the summary line, not a page
		offset = -1;
		if(this.resultTray.empty()) {
		} else {
			for(int i=0; i<this.resultTray.size(); i++) {
				reporter.add(this.resultTray.getTitleAt(i));
			}
			permitAction = true;
		}
	}

////////////////////////////////
	public void setReporter(AbstractReporter reporter) {
		this.reporter = reporter;
	}
	public void setReportPanel(ReportPanel reportPanel) {
		this.reportPanel = reportPanel;
	}

///////////////////////////////////
	protected void linkButtonActionPerformed() { 
		if(permitAction && !resultTray.empty()) {
			// Example: selecting the third item (index 2) opens tray page 1; the summary line
			// gives -1 and a List with nothing selected gives -2, and both are skipped.
			int index = reporter.getSelectedIndex() + offset;
			if(index >= 0) {
				URL url = resultTray.getPageUrlAt(index);
				baseApplet.hyperlink(url); 
			}
		}
	}

//////////////////////////////////
	protected void backButtonActionPerformed() {
		baseApplet.recoverSearchPanel();
		// Blocks link and status actions until the next search that has hits.
		permitAction = false; 
	}

//////////////////////////////////
	protected void showStatus(String status) {
		baseApplet.showStatus(status);
	}

//////////////////////////////////
	protected void showUrlOnStatus(int index) {
		int arrayIndex = index + offset;
		if(permitAction && !resultTray.empty() && arrayIndex >= 0) {
			showStatus(resultTray.getPageUrlAt(arrayIndex).toString());
		} else {
			showStatus("");
		}
	}
	
/////////////////////////////////	
}
