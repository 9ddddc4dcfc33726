/*
 * Evaluates a search command as a postfix sequence against the index tray. Each keyword becomes
 * the tray returned by getPagesContainKeyword, and each "&" or "|" merges the two most recent
 * trays with mergeTrayAnd or mergeTrayOr. For "java html &", it pushes the java tray and then the
 * html tray, and the "&" pops html as right and java as left. The mode set by an operator stays in
 * searchMode, which also joins any operands left over at the end.
 */
package brameTo;

import java.util.Stack;

/*
 * From the search command (like "java & html" >>> java AND html) 
 * to the result tray		
 */
class GizSearchEngine {
	private SearchCommand searchCommand;
	private Tray sourceTray;
	private String searchMode;
	
///////////////////////////////////////////////
	/**
	 * 
	 * @param sourceTray universal set
	 */
	protected GizSearchEngine(Tray sourceTray, SearchCommand searchCommand) {
		this.searchCommand = searchCommand;
		this.sourceTray = sourceTray;
		// AND holds until an operator is read, so a command without operators joins all its
		// keywords with AND.
		searchMode = "AND";

		System.out.println("ignition started!");
	}

/////////////////////////////////////////////////////////////
	protected Tray getResult() {
		return parseAndSearch(); 
	}

/////////////////////////////////////////////////////////////
	private Tray parseAndSearch() {
		String tempCommand;
		Stack stack = new Stack();
		
		while(searchCommand.empty() == false) {
			tempCommand = searchCommand.removeSearchKey();
			if(tempCommand.equals("&") || tempCommand.equals("|")) {
				if (tempCommand.equals("&")) {
					searchMode = "AND";
				} else if (tempCommand.equals("|")) {
					searchMode = "OR";					
				}
				// The first pop is the right operand and becomes rightTray.
				Tray mergedTray = execSearch((Tray)stack.pop(), (Tray)stack.pop());
				stack.push(mergedTray);
				
				System.out.println("......executedSearch / resultTRAY : ");
				mergedTray.display();
			} else {
				tempCommand = parseEscapeSequence(tempCommand);
				stack.push(sourceTray.getPagesContainKeyword(tempCommand));
			}
		}
		// Operands left without an operator, as in "java html", are merged in pairs with the last
		// mode used until one tray remains.
		while (stack.size() != 1) {
			stack.push(execSearch((Tray)stack.pop(), (Tray)stack.pop()));
		}
		return (Tray)stack.pop();
	}

//////////////////////////////////////////////////////////////
	/**
	 * remove escape sequence like "\|" >>> "|"
	 */
	private String parseEscapeSequence(String tempCommand) {
		// A single backslash escapes the next character and a trailing one is dropped: "a\|b"
		// becomes "a|b", "a\\b" becomes "a\b", and "a\" becomes "a".
		if(tempCommand.indexOf("\\") == -1) {
			return tempCommand;

		} else { 
			boolean escape = false;
			StringBuffer temp = new StringBuffer();
			for(int i = 0; i < tempCommand.length(); i++) {
				char c = tempCommand.charAt(i);
				if(c == '\\' && escape == false) {
					escape = true;
				} else {
					temp.append(c);
					escape = false;
				}
			}
			return temp.toString();
		}
	}
	
//////////////////////////////////////////////////////////////
	private Tray execSearch(Tray rightTray, Tray leftTray) {
		Tray mergedTray ; 
		if(searchMode.equals("OR")) {
			mergedTray = rightTray.mergeTrayOr(leftTray);
		} else {
			mergedTray = rightTray.mergeTrayAnd(leftTray);
		}
		return mergedTray;
	}
	
//////////////////////////////////////////////////////////////
	protected void display() {
		sourceTray.display();
	}

//////////////////////////////////////////////////////////////
}
