package brameTo;

import java.awt.Panel;

/*
 * extend here!!
 * Base of the widgets that list the search results.
 */
abstract class AbstractReporter {	
	protected ReportFunction reportFunction;

	protected AbstractReporter(ReportFunction reportFunction) {
		this.reportFunction = reportFunction;
		// Registers itself as the function's reporter while still constructing; the last reporter
		// built replaces any earlier one.
		this.reportFunction.setReporter(this);
	}
	
	abstract protected void removeAllItems();
	
	abstract protected Panel getPanel();
	abstract protected void add(String item);
	abstract protected int getSelectedIndex();
}
