/*
 * Shows search results in a drop-down AWT Choice inside its own panel and reports each selection
 * change to ReportFunction, which puts the chosen page's URL in the status bar. The superclass
 * constructor registers this object with the ReportFunction before initComponents creates the
 * Choice.
 */
package brameTo;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ReportChoice extends AbstractReporter implements ItemListener {	
	private Choice reportChoice;										
	private Panel panel;
	
//////////////////////////////////////////////
	ReportChoice(ReportFunction reportFunction) {
		super(reportFunction);
		initComponents();
	}
	
///////////////////////////////////////////////
	// events management
	public void itemStateChanged(ItemEvent event) {
		// Passes the raw Choice index; ReportFunction adds its offset of -1 to skip the summary
		// item at position 0.
		reportFunction.showUrlOnStatus(getSelectedIndex());
	}
	
///////////////////////////////////////////////
	protected Panel getPanel(){
		return panel;
	}
	
	protected void removeAllItems() {
		reportChoice.removeAll();
	}
	
	protected void add(String item) {
		reportChoice.add(item);
	}
	
	protected int getSelectedIndex() {
		return reportChoice.getSelectedIndex();
	}
	
///////////////////////////////////////////////
	private void initComponents() {
		// The Choice fills the panel returned by getPanel().
		panel = new Panel(new BorderLayout());
		reportChoice = new Choice(); 
		reportChoice.addItemListener(this);
		panel.add(reportChoice, BorderLayout.CENTER);
	}
}
