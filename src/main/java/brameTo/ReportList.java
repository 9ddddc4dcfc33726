/*
 * Shows search results in an AWT List inside its own panel. A selection change shows the page URL
 * in the status bar, and a double-click or Enter on an item opens that page through
 * ReportFunction. It registers with the ReportFunction through the superclass constructor.
 */
package brameTo;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ReportList extends AbstractReporter implements ActionListener, ItemListener {	
	private List reportList;										
	private Panel panel;
	
//////////////////////////////////////////////	
	ReportList(ReportFunction reportFunction) {
		super(reportFunction);
		initComponents();
	}
	
///////////////////////////////////////////////
	// events management
	public void actionPerformed(ActionEvent event) { 
		// An AWT List fires an ActionEvent on a double-click or Enter on an item; ReportFunction
		// maps the selected index to a page and ignores the summary line.
		reportFunction.linkButtonActionPerformed();
	}
	
	public void itemStateChanged(ItemEvent event) {
		reportFunction.showUrlOnStatus(getSelectedIndex());
	}
		
///////////////////////////////////////////////
	protected Panel getPanel(){
		return panel;
	}
	
	protected void removeAllItems() {
		reportList.removeAll();
	}
	
	protected void add(String item) {
		reportList.add(item);
	}
	
	protected int getSelectedIndex() {
		// Returns -1 when nothing is selected, which ReportFunction, after adding its offset,
		// treats as no page.
		return reportList.getSelectedIndex();
	}
	
///////////////////////////////////////////////
	private void initComponents() {
		panel = new Panel(new BorderLayout());
		reportList = new List(); 
		reportList.addActionListener(this);
		reportList.addItemListener(this);
		panel.add(reportList);
	}
}
