package brameTo;

import java.net.URL;
import java.util.Vector;

/** stack-like container made from extends of Vector.<br>
*  We can store PageData Object in this class by stacking. */

class Tray extends Vector {
  
  /**
   * The lock is one-way: lock() sets this to false and nothing sets it back.
   */
  private boolean permitChange = true;
  
  // ######## Constructer ###################################
  protected Tray() {
    super();
  }//end of Tray
  
  // ######## Public functions ################################
  
  /** Is this tray unlocked ? */
  protected boolean canChange() {
    return permitChange;
  }//end of canChange()
  
  protected void clearTray() {
    // Unlike push and pop, this does not check the lock.
    super.removeAllElements();
  }//end of clearTray()
  
   /** Is this tray empty now ?
   *  @return true: empty
   *          false: Have any object
   *  */
  protected boolean empty() {
    return super.isEmpty();
  }//end of empty()
  
  /** @return another tray object which has only containing the keyword. */
  protected Tray getPagesContainKeyword(String keyword) {
    
    int size;
    Tray t;
    PageData extract;
    
    // get new tray
    // then put extracted page in this tray.
    t = new Tray();
    
    if(!empty()) {
      
      // get size of source tray.
      size = getSize();
    
      // add page which has keyword.
      for(int i=0;i<size;i++) {
        extract = peekAt(i);
        // The result is a new, unlocked tray holding the same PageData objects, whatever this
        // tray's lock state.
        if( extract.containsKey( keyword ) )
          t.push( getPageDataAt(i) );
      }
    } else {
      System.out.println("*empty : [getPagesContainKeyword()]");
    }
    
    return t;
  }//end of getPagesContainKeyword()
  
  /** get pagedata in specified location. */
  protected PageData getPageDataAt(int location) {
    
    PageData pageData = null;
    
    // Out-of-range locations give null rather than throwing. getTitleAt and getPageUrlAt follow
    // the same rule.
    if ( (location < getSize()) && (location >= 0))
      pageData = peekAt(location);
    
    return pageData;
  }//end getPageDataAt()
  
  /** This locks any changes in this tray.<br>
  *   You can't change also in the class
  *   later. */
  protected void lock() {
    permitChange = false;
  }//end of lock()
  
  /** Get size */
  protected int getSize() {
    return super.size();
  }//end of getSize()
  
  /** Get the title of the page in specified location, or null. */
  protected String getTitleAt(int location) {
    
    String title = null;
    
    if ( (location < getSize()) && (location >= 0)) {
      PageData pd = peekAt(location);
      title = pd.getTitle();
    }
    
    return title;
  }//end getTitleAt()
  
  /** Get the URL of the page in specified location, or null. */
  protected URL getPageUrlAt(int location) {
    
    URL pageUrl = null;
    
    if ( (location < getSize()) && (location >= 0))
      pageUrl = peekAt(location).getPageUrl();
    
    return pageUrl;
  }//end getPageUrlAt()
  
  /** Merge old one with added-tray,
  *   when comes '&' at the condition
  *   of search keyword.*/
  protected Tray mergeTrayAnd(Tray addTray) {
    
    PageData pd;
    URL pageUrl;
    Tray sharedTray = new Tray();
    
    // check merge.
    while(!addTray.empty()) {
      
      // get pagedata
      pd = addTray.pop();
      
      // get url
      pageUrl = pd.getPageUrl();
      
      // find in this tray.
      // if not found, -1 is returned.
      if( searchPage( pageUrl ) != -1 ) {  // already contained in main tray.
          // so store as shared page data.
          sharedTray.push( pd );
      }// end if
    }// end while
      
    return sharedTray;
  }//end of mergeTrayAnd()
  
  /** Merge old one with added-tray,
   *  when comes '||' word at the condision
   *  of search keyword */
  protected Tray mergeTrayOr(Tray addTray) {
    
    PageData pd;
    URL pageUrl;
    
    // check merge.
    while(!addTray.empty()) {
      
      // get pagedata
      pd = addTray.pop();
      
      // get url
      pageUrl = pd.getPageUrl();
      
      // find in this tray.
      // if not found, -1 is returned.
      if( searchPage( pageUrl ) == -1 ) {  // not contain main tray.
        // so store as normal page data.
        this.push( pd );
      }// end if
      
    }// end while
      
    return this;
  }//end of mergeTrayOr()
   
  /** view page data in some location.
   *  @return PageData from I th tray.
   */
  protected PageData peekAt(int i) {
    
    PageData pd = null;
    
    if ( (!empty()) && (i>=0) && (i < getSize() ) )
      pd = (PageData)super.elementAt(i);
    return pd;
  } //end of peekAt()
  
  /** pop the last PageData in this stack.
   *  @return The poped PageData Object
   *          if this stack is empty,
   *          null is returned.
   */
  protected PageData pop() {
    PageData pd;
    // Returns null both when empty and when locked. The same "locked" message is printed in either
    // case.
    if ( (!empty()) && (permitChange) ) {
      pd = (PageData)super.lastElement();
      super.removeElement( super.lastElement() );
      return pd;
    } else {
      System.err.println("This Tray is locked. So cannot pop()");
      return null;
    }
  } //end of pop()
  
  /** push a page data at the top of this stack. */
  protected void push(PageData pageData) {
    // A locked tray drops the page silently.
    if(permitChange)
      super.addElement(pageData);
  }//end of push()
  
  /** @return index location where the same URL page is stored
   *          -1 means not found.
   *  */
  protected int searchPage(URL url) {

    URL trayURL = null;
    PageData trayData = null;
    int located = -1;
    
    // confirm storing
    for(int i=0;i<getSize();i++) {
      
      // get page data from tray.
      trayData = peekAt(i);
      // get URL from page data.
      trayURL = trayData.getPageUrl();
      
      // if the same, remember the location.
      if( trayURL.equals( url ) ) { // cant use "==" here.
        // The first matching index wins, so a later page with the same URL is never reported.
        located = i;
        break;
      }
    }// end for

    return located;
  }// end of searchPage()
  
  //******** OTHER *************************************************************
  
  /** for debug */
  protected void display() {
    
    if (getSize() != 0) {
      
      for (int i = 0; i < getSize(); i++)
        peekAt(i).display();
      
    } else {
      System.out.println("*empty [Tray.display()]");
    }
  }//end display()
  
} //end of class Tray
