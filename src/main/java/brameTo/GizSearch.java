/*
 * Builds a search applet: a text field and button on one card, an index read into a Tray at
 * start-up, and a results widget either beside the search box or on a second card. At start-up,
 * init reads the applet parameters, builds the widgets, loads the index and creates the
 * ReportFunction that later fills the results widget. Enter in the field or a click on the button
 * runs submit, which evaluates the query with GizSearchEngine over the locked index tray and hands
 * the result to ReportFunction. The param and defaultColor fields are scratch values shared by the
 * init helpers and cleared at the end of init.
 */
package brameTo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public class GizSearch extends Applet implements ActionListener {
	private String reportAppearance;
	private Color bgColor, buttonColor, buttonTextColor;
	/**
	 * Set by initIndexFile when no index tray could be built; while it is set, permitAction stays
	 * false, so submit does nothing.
	 */
	private boolean err;
	private String targetFrame, keywordFile;
	private String param;
	private boolean permitAction;
	private Tray sourceTray;
	private CardLayout face;
	private TextField inputField;
	private Button submitButton;
	private Panel mainPanel;
	private Panel searchPanel;
	private GizSearchEngine coreGizSearch;
	private ReportPanel reportPanel;
	private ReportFunction reportFunction;
	private GridBagConstraints gridBagConstraints; 
	private Color defaultColor;
	
//////////////////////////////////////////////////////////////////////////
	public void init() {
		err = false;
		initBgColor();									
		setForeground(Color.black);

		// obverse side
		face      = new CardLayout();
		// The applet itself uses CardLayout: "frontSide" holds the search panel and, in LIST mode,
		// the results; "backSide" is added only in CHOICE mode.
		setLayout(face);
		mainPanel = new Panel();
		searchPanel = new Panel(new BorderLayout(0, 2));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0,0,0,1);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// GridBagLayout copies the constraints when a component is added, so this one object can
		// be changed between the field and the button: the field stretches horizontally, and the
		// button keeps its preferred size at the east edge.
		gridBagConstraints.weightx = 1.0;   				// when resized, followed!
		initInputField();
		gridBagConstraints.insets = new Insets(0,1,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;	// default
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		initSubmitButton();

		// initInputField must run before initIndexFile, which writes its failure message into the
		// field; initReportAppearance must run before the layout choice below and before
		// initReportPanel, whose ReportFunction reads getAppearance.
		initTargetFrame();
		initIndexFile();
		initReportAppearance();		
		// In LIST mode the search row sits on top and the report fills the rest; in CHOICE mode
		// the search row fills the card alone.
		if(reportAppearance.equals("LIST")) {
			mainPanel.setLayout(new BorderLayout(2, 2));
			mainPanel.add(searchPanel, BorderLayout.NORTH);
		} else {
			mainPanel.setLayout(new BorderLayout(2, 2));
			mainPanel.add(searchPanel, BorderLayout.CENTER);
		}
		add("frontSide", mainPanel);

 		// Adds the report either to mainPanel or as its own card, so mainPanel must already have
 		// its layout and be registered as a card.
 		initReportPanel();							// back side
		face.show(this, "frontSide");
		// Starts the results widget empty; this needs reportFunction, which is created in
		// initReportPanel just above.
		reportFunction.removeAllItems(); 

		// err is set when the index file couldn't be read.
		if (!err) {
			permitAction = true;
			inputField.setText("");
		} else {
			System.err.println("アプレットの初期化段階でエラーが発生しました。");
			try {
				inputField.setText("error!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// It means "assist of garbage collecting".
		param = null;
		defaultColor = null;
	}
	
///////////////////////////////////////////////////
	public void actionPerformed(ActionEvent event) { 
		Object source = event.getSource();
		// A TextField fires an ActionEvent when Enter is pressed, so both the field and the button
		// lead to submit.
		if (source == inputField || source==submitButton)	{ 
			submit(); 
		}
	}

///////////////////////////////////////
	protected Color[] getColors() {
		// Index 0 is the button background and index 1 its label colour, as read from the
		// buttonColor and buttonTextColor parameters.
		Color[] colors = new Color[2];
		colors[0] = buttonColor;
		colors[1] = buttonTextColor;
		return colors;
	}

	/**
	 * Is the report style "LIST" ?
	 * Otherwise, it is "CHOICE".
	 * These are decided by the "report" parameter.
	 */
	protected String getAppearance() {
		return reportAppearance;
	}

///////////////////////////////////////
	protected void hyperlink(URL url) {
		try {
			// Opens the page in the frame named by the target parameter, or "_self" when none was
			// given; any failure is printed and the applet stays as it is.
			getAppletContext().showDocument(url, targetFrame);
		} catch (Exception e) {
			System.err.println("URL error [hyperlink]");
			e.printStackTrace();
		}
	}
	
///////////////////////////////////////////////
	protected void recoverSearchPanel() {
		// Flips back to the search card after a CHOICE-mode result view; in LIST mode the front
		// card is already showing.
		face.show(this, "frontSide");
	}
	
///////////////////////////////////////////////
	private void initBgColor() {
		param = getParameter("bgColor");
		defaultColor = Color.white;
		if(param != null) {
			bgColor = parseColor(param, defaultColor);
		} else {
			System.out.println("set default color.");
			bgColor = defaultColor;
		}
		setBackground(bgColor);					// applet / panel / Container...
	}
	
///////////////////////////////////////////////
	private void initIndexFile() {
		String codebase = this.getCodeBase().toString();
		
		// A code base ending in '.' has that character dropped before it is used as the prefix for
		// relative URLs.
		if(codebase.charAt(codebase.length()-1) == '.') {
			codebase = codebase.substring(0, codebase.length()-1); 
		}
		
		param = this.getParameter("keyword");
		if(param != null) {
			keywordFile = param;
		} else {
			// Without a keyword parameter the index is keyword.csv beside the applet; IndexReader
			// also resolves a relative keyword value against codebase.
			keywordFile = codebase + "keyword.csv";
		}
		
		// readIndex returns null on any read or decode failure, which is the only case that sets
		// err.
		sourceTray = new IndexReader(keywordFile, codebase).readIndex();
		if(sourceTray==null) {
			inputField.setText("failed : get index file.");
			System.err.println("check (existance/encode/format) " + keywordFile); 
			err=true;
		} else {
			sourceTray.lock();
		}
	}
	
///////////////////////////////////////////////
	private void initInputField() {
		inputField = new TextField("getting index...");
		inputField.setEditable(true);
		inputField.setForeground(Color.black);
		inputField.setBackground(Color.white);
		inputField.setFont(new Font("Dialog", Font.PLAIN, 12));  
		inputField.addActionListener(this);
		Container areaForInputField = new Panel(new GridBagLayout());
		// Inside its own GridBagLayout panel, the field takes its preferred height and stretches
		// only across, while the BorderLayout centre around it can grow in both directions.
		areaForInputField.add(inputField, gridBagConstraints);
		searchPanel.add(areaForInputField, BorderLayout.CENTER);
	}
	
///////////////////////////////////////////////
	private void initSubmitButton() {
		submitButton=new Button();	
		param = getParameter("buttonColor");
		defaultColor = Color.lightGray;
		if(param != null) {
			buttonColor = parseColor(param, defaultColor);
		} else {
			System.out.println("buttonColor : set default color.");
			buttonColor = defaultColor;
		}
		submitButton.setBackground(buttonColor);
		
		param = getParameter("buttonTextColor");
		defaultColor = Color.black;
		if(param != null) {
			buttonTextColor = parseColor(param, defaultColor);
		} else {
			System.out.println("buttonText : set default color.");
			buttonTextColor = defaultColor;
		}
		submitButton.setForeground(buttonTextColor);

		submitButton.setFont(new Font("Dialog", Font.PLAIN, 12)); 
		submitButton.setLabel("search");
		submitButton.addActionListener(this);
		Container areaForSubmitButton = new Panel(new GridBagLayout()); 
		areaForSubmitButton.add(submitButton, gridBagConstraints);	
		searchPanel.add(areaForSubmitButton, BorderLayout.EAST);
	}
	
///////////////////////////////////////////////
	private void initReportAppearance() {
		// Only "list", in any letter case, selects LIST; a missing or different value gives
		// CHOICE.
		param = getParameter("report");
		if(param!=null && param.equalsIgnoreCase("list")) {
			reportAppearance = "LIST";
		} else {
			reportAppearance = "CHOICE";
		}
	}
	
///////////////////////////////////////////////
	private void initReportPanel() {
		reportFunction = new ReportFunction(this);
		reportPanel = new ReportPanel(this, reportFunction);
		
		// In CHOICE mode the report is a separate card, which submit shows after each search.
		if(reportAppearance.equals("LIST")) {
			mainPanel.add(reportPanel, BorderLayout.CENTER);
		} else {
			add("backSide", reportPanel);
		}
	}
	
///////////////////////////////////////////////
	private void initTargetFrame() {		
		// target frame of hyperlink (_blank, _top, "FrameName"...)
		targetFrame = "_self";
		param = getParameter("target");	
		if(param != null) {
			targetFrame = param;
		}
	}
	
////////////////////////////////////////////////////////////////////
	/**
	 * Converts a hexadecimal RGB value into a Color.
	 * 
	 * @param rgb hexadecimal, for ex."#FFFFFF", "0000FF"...
	 * @return if not understand the param, defaultColor.
	 */
	private Color parseColor(String rgb, Color defaultColor) {
		Color convertedColor = defaultColor;
		try {
			// A leading '#' is dropped and the rest is read as a base-16 RGB value: "#0000FF"
			// gives 255, which is pure blue, while "zz" throws NumberFormatException and the
			// default is kept.
			if (rgb.indexOf('#') == 0 ) {
				rgb = rgb.substring(1);
			}
			convertedColor = new Color(Integer.parseInt(rgb, 16));
		} catch (Exception e) {
			System.err.println("check! param : ?Color = " + rgb);
			e.printStackTrace();
		}
		return convertedColor;
	}
	
//////////////////////////////////////////////////
	private void submit() {
		// Runs only after a successful init and with non-empty text; otherwise the event is
		// ignored.
		if (permitAction == true && inputField.getText().length()!=0) {
			System.out.println("----------submit");
			showStatus("searching...");
			reportFunction.removeAllItems(); 
			try {
				// A new engine is built for each search, but the locked index tray is shared by
				// all searches and never rebuilt.
				coreGizSearch = new GizSearchEngine(sourceTray, new SearchCommand(inputField.getText()));

				reportFunction.setResult(coreGizSearch.getResult()); 
				// LIST mode already shows the results on the front card, so only CHOICE mode flips
				// to the result card.
				if(reportAppearance.equals("CHOICE")) face.show(this, "backSide");
			} catch (Exception e) {
				// Any exception from parsing or searching leaves the results widget empty and puts
				// a failure message in the input field.
				inputField.setText("検索失敗");
				e.printStackTrace();
			}
		}
	}
	
//////////////////////////////////////////////////
}
