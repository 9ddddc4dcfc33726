/*
 * Rewrites an infix query, held as a Vector of tokens, into postfix order with an operator stack,
 * giving "&" higher priority than "|" and honouring parentheses. getResult consumes the input
 * Vector, removing each token as it is read, and appends to the same output Vector on every call.
 */
package brameTo;

import java.util.Stack;
import java.util.Vector;

class Postfixer {
	Vector preParsedQuery;
	Vector parsedQuery;
	Stack tempStack;
	
///////////////////////////////////////
	Postfixer(Vector preParsedQuery) {
		this.preParsedQuery = preParsedQuery;
		this.parsedQuery = new Vector();
		tempStack = new Stack();
	}
	
	protected Vector getResult() {
		translateIntoPostfix();
		return parsedQuery;
	}
	
//////////////////////////////////////
	private void translateIntoPostfix() {
		while(!preParsedQuery.isEmpty()) {
			String command = preParsedQuery.firstElement().toString();
			preParsedQuery.removeElementAt(0);

			if(command.equals("("))			{ 
				tempStack.push(command);
			} else if(command.equals(")"))	{
				closeParenthesis();
			} else if(command.equals("&"))	{
				stackCondition(command);
			} else if(command.equals("|"))	{
				stackCondition(command); 
			} else {
				parsedQuery.addElement(command);
			}
		}
		while(!tempStack.empty()) parsedQuery.addElement(tempStack.pop());
	}
	
//////////////////////////////////////
	private void stackCondition(String condition) {
		// Pops operators of equal or higher priority before pushing, so operators of the same
		// priority come out left to right: "a | b & c" becomes "a b c & |", while "a & b | c"
		// becomes "a b & c |".
		int priority = getPriority(condition);
		int priority2;
		String conditionX;
		
		if(!tempStack.isEmpty()) {
			// pop operators of equal or higher priority, but stop at an open parenthesis
			while(!tempStack.isEmpty()) {
				conditionX = tempStack.peek().toString();
				priority2 = getPriority(conditionX);
				if(!conditionX.equals("(") && priority2 >= priority) {
					parsedQuery.addElement(tempStack.pop());
				} else {
					break;
				}
			}
			tempStack.push(condition);
		} else {
			tempStack.push(condition);
		}	
	}
	
/////////////////////////////////////
	private void closeParenthesis() {
		String conditionX;
		while(!tempStack.isEmpty()) {
			// Moves operators to the output until the matching "(", which is dropped; with no "("
			// on the stack, the stack is simply emptied.
			conditionX = tempStack.pop().toString();
			if(conditionX.equals("(")) {
				break;
			} else {
				parsedQuery.addElement(conditionX);
			}
		}
	}
	
/////////////////////////////////////
	private int getPriority(String condition) {
		// Only "|", "&" and "(" are passed in from this class; the priority of "(" is never
		// compared, because stackCondition stops at "(" before popping.
		int priority = -1;
		
		if(condition.equals("|")) {
			priority = 1;
		} else if(condition.equals("&")) {
			priority = 2;
		} else if(condition.equals("(")) {
			priority = 3;
		} else {
			System.err.println("* Is this a search condition ? > " + condition);
			System.exit(0);	
		}
		return priority;
	}

//////////////////////////////////////
}
