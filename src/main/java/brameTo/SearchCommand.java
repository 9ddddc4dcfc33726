package brameTo;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.Vector;

/** This is a stack of search keyword and conditions.
 *  For e.g.<br>
 *  "gizmoga & (igloo | idea)" is query string<br><br>
 *  
 *  This class stores it as a postfixed stack. */
class SearchCommand {
     
  /** Query text by user. */
  private String allSearchWords;
   
  /** Search keyword string. */
  private String searchKey;
  
  /** Used as stack in search. */
  private Vector keyAndCond;
  
  // ########## Constructer ################################
  
  /** Constructer. */
  public SearchCommand(String searchKey) throws Exception {
    
    // copy search keyword.
    if(searchKey.length() != 0)
      this.allSearchWords = searchKey;
    else
      throw new Exception("* Please give me any SEARCH COMMAND");
    
    // An empty query throws before anything is built. A null query fails earlier, at length().
    System.out.println( "> ok, inputed command : " + this.allSearchWords );
    
    // init Vector().
    keyAndCond = new Vector();
    
    // get stack.
    init();
    
    // display.
    display();
  }//end of SearchCommand()
  
  /** add search key. */
  protected void addSearchKey(String keyword) {
    // Appends at the end, while removeSearchKey takes from the front, so entries come out in
    // postfix order.
    keyAndCond.addElement(keyword);
  }//end of addSearchKey()
  
  /** Is this command empty ?
   *  @return true: empty
   *          false: contains
   *  */
  protected boolean empty() {
    return keyAndCond.isEmpty();
  }//end of empty()
  
  /** get keyword in stack.
   *  If the stack is empty, return null */
  protected String removeSearchKey() {
    if (!keyAndCond.isEmpty()) {
      String output;
      // The element's toString() is returned, so non-String entries also come out as text.
      output = keyAndCond.firstElement().toString();
      keyAndCond.removeElementAt(0);
      return output;
    }
    return null;
  }//end of removeSearchKey()
  
  /** display */
  protected void display() {
    
    System.out.print("key and condition:");
    
    for(int i=0;i<keyAndCond.size();i++)
      System.out.print(" / "+ keyAndCond.elementAt(i));
    
    System.out.println();
  }//end of display()
  
  // ######## Privates ########################################
  
  /** Builds the postfixed stack from the query text. */
  private void init() {
    
    StringTokenizer st;
    String str;
    
    // check search command.
    str = checkConditionWord( resolveJapaneseEncoding(allSearchWords) );
    
    // break words
    st = new StringTokenizer(str);
    
    // make vector as tokenizer;
    Vector v = new Vector();
    // Splits on whitespace only, so the spaces added by checkConditionWord decide the token
    // boundaries. For example, "a&(b|c)" becomes "a & ( b | c )", giving the seven tokens a & ( b
    // | c ).
    while(st.hasMoreTokens()) {
      v.addElement(st.nextToken());
    }//end while
    
    // postfix
    Postfixer pf = new Postfixer(v);
    
    // put in Vector mirror
    keyAndCond = pf.getResult();
    
  }//end of init()
  
  /** This function check for operator words.
   *  Each word needs space to separate them like the following:
   *    <ul>
   *    <li>gekota && supra
   *    <li>(nihon | America)
   *    </ul>
   *  @param:  command--check string
   *  @return: refined string
   **/
  private String checkConditionWord(String command) {
    
    StringBuffer str = new StringBuffer(command);
    char c;
    char d;
    
    // check first character.
    c = str.charAt(0);
    // The loop below starts at index 1, so a leading '&', '|' or '(' gets its trailing space here.
    if((c == '&')||(c == '|')||(c == '('))
      if(str.length() > 1 && str.charAt(1) != ' ') // not sapce after '&', '|' or '('
        str.insert(1,' ');
      
    // set loop for interim string.
    for(int i=1;i<str.length()-1;i++) {
      
      // get one char from string.
      c = str.charAt(i);
      
      // if one of '&','|','(',')',
      if( (c == '&') || (c == '|') || (c == '(') || (c == ')') ) {
        
        // check previous char.
        if(str.charAt(i-1) == '\\') { // for escape character
          if(!isLastCharacterEscape(str.toString(),i)) {
            // Inserting shifts the operator one place right. The i++ keeps i on the operator.
            str.insert(i,' ');
            i++;
          }//if
        } else if(str.charAt(i-1) != ' ') {
          str.insert(i,' ');
          i++;
        }
        
        // check next char.
        // "\" is ignored.
        if(str.charAt(i-1) != '\\')
          if(str.charAt(i+1) != ' ') {
            str.insert(i+1,' ');
            i++;
          }//if
      }//if '&','|','(',')'
    }//for
      
    // check for end.
    while(str.length() > 1) {
      c = str.charAt( str.length()-1 );     // last character.
      d = str.charAt( str.length()-2 ); // previous character.
      
      if(c == ' ') {
        str.setLength(str.length()-1);
      } else {
      	if( (c == '&') || (c == '|') || (c == '\\') ) {
      	  if(d == '\\') {
      	    if(!isLastCharacterEscape(str.toString(),str.length()-1))
              str.setLength(str.length()-1);
      	    break;
          } else
            str.setLength(str.length()-1);
      	} else {
      	  if(c == ')') {
      	    if(d == '\\') {
      	      if(!isLastCharacterEscape(str.toString(),str.length()-1)) {
                str.insert(str.length()-1,' ');
      	      }
      	    } else
              str.insert(str.length()-1,' ');
          }
      	  break;
      	}
      } //if - else
    }
    
    return str.toString();
  }//end of checkConditionWord()
  
  /** check 1 character.
   *  Escaping by several '\' backslashes means escaping.
   *  (For Example)<br>
   *  '\\\(' --> which means '\' backslash and '(' escaped.<br>
   *  '\\\\)' --> which doesn't mean escape, 2 backslash and ')' nomal<br>
   **/
  protected boolean isLastCharacterEscape(String s,int start) {
    
    char c;
    int first = 0;
    boolean isEscape = false;
    // first is always 0, so indexes into checkString match indexes into s.
    String checkString = s.substring(first,start);
    
    System.out.println("  > isEscape ? Last char of : "+checkString);

    for(int i=first;i<start;i++) {
      c = checkString.charAt(i);
      
      // Counts the run of backslashes directly before start. An odd run is an escape: with x\( and
      // start at '(', the result is true, while with x\\( it is false. Any other character resets
      // the count.
      if(c == '\\') {
        // if isEscape is already true, set false
        // (a pair of backslashes '\\').
        // if not, set true.
        if(isEscape)
          isEscape = false;
        else
          isEscape = true;
      } else
        isEscape = false;
    }
    System.out.println("      "+isEscape);
    return isEscape;
  }
  
  private String resolveJapaneseEncoding(String str) {

    String translated = str;
    
    // translate japanese.
    System.out.println("Query before encode : "+str);
    try {
      String OS_NAME = System.getProperty("os.name");

      // Non-Windows systems throw on purpose, to jump to the JISAutoDetect branch below.
      if(OS_NAME.indexOf("Windows") == -1) {
        // for unix
        throw new UnsupportedEncodingException();
      } else {
        // for windows
        // set [Windows-31J] encoding
        translated = new String( str.getBytes(),"MS932");
        System.out.println("MS932 is selected [input text]");
      }
    } catch(UnsupportedEncodingException uee) {
      // set [JISAutoDetect] encoding for unix
      try {
        translated = new String( str.getBytes(),"JISAutoDetect");
        System.out.println("JISAutoDetect is selected [input text]");
      } catch(UnsupportedEncodingException ex) {
        // If neither charset is available, or anything else fails (for example, a null os.name),
        // the query is returned unchanged.
        System.err.println("failed : encode query [UnsupportedEncodingException]");
        ex.printStackTrace();
      }
    } catch(Exception e) {
      System.err.println("failed : encode query [Exception]");
      e.printStackTrace();
    }
    System.out.println("Query after encode : "+translated);
    
    return translated;
    
  }//end method resolveJapaneseEncoding()

  
} //end of SearchCommand class
