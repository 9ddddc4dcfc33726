package brameTo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** A panel to report the search's result. * */
class ReportPanel extends Panel implements ActionListener,MouseListener {
  
  /** Approach to report. */
  String appearance;
  
  /** Function class. */
  ReportFunction reportFunction;
  
  /** Source applet. */
  GizSearch baseApplet;
  
  /** (In layout "VERT", to get back to 
   * search panel from this panel.) */
  Button backButton;
  /** To link home page. */
  Button linkButton;
  
  /** The class to report result. */
  AbstractReporter reporter;
  
  /** Button color. */
  Color buttonColor;
  /** Caption button color. */
  Color buttonTextColor;
  
  /** Constraints. */
  GridBagConstraints gridBagConstraints;
  
  // ######## Constructer ##################################
  protected ReportPanel(GizSearch baseApplet,ReportFunction reportFunction) {
    
    // set parameters.
    this.baseApplet = baseApplet;
    // Must be set before initComponents, because getReporter hands it to the reporter it builds.
    this.reportFunction = reportFunction;
    
    // get appearance.
    appearance = this.baseApplet.getAppearance();
    
    // initialize components of list panel.
    initComponents();
  } // end of ReportPanel() constructor
  
  // ######## Event handling #######################################
  public void actionPerformed(ActionEvent ae) {
    
    // Sources are compared by identity. In the "LIST" layout backButton is never created and stays
    // null, so only linkButton can match.
    Object obj = ae.getSource();
    
    if(obj == linkButton) {
      
      reportFunction.linkButtonActionPerformed();
      
    }else if(obj == backButton) {
      
      reportFunction.backButtonActionPerformed();
    }
  }//end of actionPerformed()
  
  /** Mouse Listener. Action when mouse enterd to the following:
   *    <ul>
   *    <li>Back Button
   *    <li>Link Button
   *    </ul>
   **/
  public void mouseEntered(MouseEvent evt) {
    
    Object source = evt.getSource();
    int selectedIndex;

    if(source == backButton) {
      
      // The status text is cleared again in mouseExited.
      reportFunction.showStatus("search again");

    }else if(source == linkButton) {
    
      // get selected option.
      selectedIndex = reporter.getSelectedIndex();
      
      // show URL on status bar.
      reportFunction.showUrlOnStatus(selectedIndex);
    }//end if
  }
  
  /** Mouse Listener. Action when mouse exited from the following:
   *    <ul>
   *    <li>Back Button
   *    <li>Link Button
   *    </ul>
   **/
  public void mouseExited(MouseEvent evt) {
    
    Object source = evt.getSource();
    
    // Leaving either button blanks the status line, whatever hover text was shown.
    if( (source == backButton) || (source == linkButton) )
      reportFunction.showStatus("");
  }
  
  /**
   * Empty bodies are needed to satisfy MouseListener. Only enter and exit are used.
   */
  public void mouseClicked(MouseEvent evt){}
  public void mousePressed(MouseEvent evt){}
  public void mouseReleased(MouseEvent evt){}
  
  
  // ######## Private functions ##############################
  
  
  /** get Reporter to report result in this panel. */
  private AbstractReporter getReporter() {
    
    // Any value other than "LIST" gets a ReportChoice, matching the "VERT" branch in
    // initComponents. appearance must not be null here.
    if(appearance.equals("LIST"))
      return new ReportList(reportFunction);
    else
      return new ReportChoice(reportFunction);
  }//end of getReporter()
      
  /** get a button, linkButton. */
  private Button getLinkButton() {
    
    // Stores the button in the field as well, so actionPerformed and the mouse handlers can
    // recognise it. The colors must be read before this is called.
    linkButton = new Button("go");
    linkButton.setForeground(buttonTextColor);
    linkButton.setBackground(buttonColor);
    linkButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    
    linkButton.addActionListener(this);
    linkButton.addMouseListener(this);
    
    return linkButton;
  }//end of getLinkButton()
  
  /** get backButton. */
  private Button getBackButton() {
    
    backButton = new Button("<<");
    backButton.setForeground(buttonTextColor);
    backButton.setBackground(buttonColor);
    backButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    
    backButton.addActionListener(this);
    backButton.addMouseListener(this);
    
    return backButton;
  }//end of getBackButton()
  
  /** initialize all components. */
  private void initComponents() {
    
    // get colors.
    Color[] colors = baseApplet.getColors();
    // The array needs at least two entries: index 0 is the button background, index 1 the caption
    // color.
    buttonColor = colors[0];
    buttonTextColor = colors[1];
    
    // get reporter.
    reporter = getReporter();
    Panel p = reporter.getPanel();
    
    // place components in this panel.
    if(appearance.equals("LIST")) {
      
      // set layout.
      setLayout(new BorderLayout(2,2));
      
      // add Report to this panel.
      add(p, BorderLayout.CENTER);
      
      // add Link button to this panel.
      Container linkPanel = new Panel(new BorderLayout());
      // With no constraint the button goes to CENTER, so it stretches to the full height of the
      // EAST region.
      linkPanel.add(getLinkButton());
      add(linkPanel, BorderLayout.EAST);
      
    } else { // if "VERT"
      
      // set layout.
      setLayout(new BorderLayout(2,2));
      
      // set constraints.
      gridBagConstraints = new GridBagConstraints();
      // One constraints object is reused for all three adds below. GridBagLayout copies it on each
      // add, so later changes do not reach components already added.
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0,1,0,1);
      
      // add Link button and back button to this panel.
      Container eastPanel = new Panel(new GridBagLayout());
      eastPanel.add(getLinkButton(), gridBagConstraints);
      eastPanel.add(getBackButton(), gridBagConstraints);
      add(eastPanel, BorderLayout.EAST);
      
      // add Report to center.
      Container centerPanel = new Panel(new GridBagLayout());
      // Set only after the buttons were added, so only the report takes up the spare width.
      gridBagConstraints.weightx= 1.0;
      centerPanel.add(p, gridBagConstraints);
      add(centerPanel, BorderLayout.CENTER);
      
    }
  }//end of initComponents
  
} // end of class ReportPanel
