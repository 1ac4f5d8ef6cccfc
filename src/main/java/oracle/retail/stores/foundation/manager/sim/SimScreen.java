/*
 * A window that lists letter names under an optional mockup picture. Choosing a name mails a
 * Letter with that name through the SimUISubsystem, or prints the name when there is no subsystem,
 * then closes the window. initialize builds the content panel lazily through getContentsPane and
 * getList1 and places the LogoPanel above the list. Then initConnections registers this frame as
 * window and list listener and fills the list. Any Throwable caught in connEtoC1, connEtoC2,
 * getContentsPane or getList1 goes to handleException, whose body is empty, so it is discarded.
 */
package oracle.retail.stores.foundation.manager.sim;

import java.awt.List;

import oracle.retail.stores.foundation.tour.application.Letter;

public
class SimScreen extends java.awt.Frame implements java.awt.event.ActionListener, java.awt.event.WindowListener {
    static final long serialVersionUID = -5149640789782008851L;
	/**
	 * Created on first access by getContentsPane and getList1, never directly.
	 */
	protected java.awt.Panel ivjContentsPane = null;
	protected java.awt.List ivjList1 = null;
	/**
	 * When uisub is null, mailLetter prints instead of mailing. When mockupFilename is null, no
	 * picture is added. When letterList is null, the list stays empty.
	 */
	protected SimUISubsystem uisub = null;
	protected String mockupFilename = null;
	protected String letterList[] = null;

public
SimScreen()
{
    // With no subsystem, mockup or letters, initialize builds only an empty list with its
    // listeners.
    super();
	initialize();
}

//-------------------------------------------------------------------------
/**
  * Contructor with mockup filename and a string array of letters to mail.
  */
//-------------------------------------------------------------------------
public
SimScreen(SimUISubsystem uisubsystem,
  String mockup,
  String letters[],
  String title)
{
	// These fields must be set before initialize, because initMockupPanel and initConnections read
	// mockupFilename and letterList.
	uisub = uisubsystem;
	mockupFilename = mockup;
	letterList = letters;
	setTitle(title);
	initialize();
}

/**
 * SimScreen constructor comment.
 * @param title java.lang.String
 */
public
SimScreen(String title)
{
	// Only titles the frame: initialize is not called, so there is no list, panel or listener.
	super(title);
}

//-------------------------------------------------------------------------
/**
  * @param e An ActionEvent object
  */
//-------------------------------------------------------------------------
public
void actionPerformed(java.awt.event.ActionEvent e)
{
	// java.awt.List fires an action event when an item is double-clicked or Enter is pressed on
	// it.
	if (e.getSource() == getList1()) 
		connEtoC2(e);
}

//-------------------------------------------------------------------------
/**
  * @param event A WindowEvent object
  */
//-------------------------------------------------------------------------
protected
void connEtoC1(java.awt.event.WindowEvent event) {
	try {
		// Closing the window releases the frame rather than just hiding it.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

//-------------------------------------------------------------------------
/**
  * @param event An ActionEvent object
  */
//-------------------------------------------------------------------------
protected
void connEtoC2(java.awt.event.ActionEvent event) {
	try {
		// Mails before disposing. getSelectedItem gives null when no single item is selected, and
		// that null is passed on as the letter name.
		mailLetter(getList1().getSelectedItem());
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

//-------------------------------------------------------------------------
/**
  * Return the ContentsPane property value.
  *
  * @return Panel
  */
//-------------------------------------------------------------------------
protected
java.awt.Panel getContentsPane() {
	// Built on every call but only used when the panel is first created.
	java.awt.GridBagConstraints constraintsList1 = new java.awt.GridBagConstraints();
	// The nested getContentsPane call below finds the field already assigned and returns it, so it
	// does not recurse again.
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			ivjContentsPane.setLayout(new java.awt.GridBagLayout());
			constraintsList1.gridx = 0; constraintsList1.gridy = 1;
			constraintsList1.gridwidth = 1; constraintsList1.gridheight = 1;
			constraintsList1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsList1.anchor = java.awt.GridBagConstraints.CENTER;
			constraintsList1.weightx = 0.0D;
			constraintsList1.weighty = 0.0D;
			// Row 1 with no weight: the list stretches across only, leaving spare height to the
			// mockup in row 0.
			getContentsPane().add(getList1(), constraintsList1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}

//-------------------------------------------------------------------------
/**
  * Return the List1 property value.
  *
  * @return List
  */
//-------------------------------------------------------------------------
protected
java.awt.List getList1() {
	// Created once and reused, so the listener added in initConnections and the items from
	// initLetterList all act on the same list.
	if (ivjList1 == null) {
		try {
			ivjList1 = new java.awt.List();
			ivjList1.setName("List1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjList1;
}

//-------------------------------------------------------------------------
/**
  * @param exception A Throwable object
  */
//-------------------------------------------------------------------------
protected
void handleException(java.lang.Throwable exception) {}

//-------------------------------------------------------------------------
/**
  * Initialize the graphical connections.
  */
//-------------------------------------------------------------------------
protected 
void initConnections() {
	// This frame handles its own window-closing and list-selection events, through windowClosing
	// and actionPerformed.
	addWindowListener(this);
	getList1().addActionListener(this);

	// A null letter array is skipped here, because initLetterList would fail on it.
	if (letterList != null) {
		initLetterList(letterList);
	}
}

//-------------------------------------------------------------------------
/**
  * Initialize the UI
  */
//-------------------------------------------------------------------------
protected 
void initialize() {
	setName("SimScreen");
	setLayout(new java.awt.BorderLayout());
	setSize(500, 400);
	// The contents pane is placed first. initMockupPanel then adds to the same pane through
	// getContentsPane, and initConnections runs last, once the list exists.
	add(getContentsPane(), "Center");
	initMockupPanel();
	initConnections();
}

//-------------------------------------------------------------------------
/**
  *  Given a String array, add the elements to the list1
  */
//-------------------------------------------------------------------------
public void initLetterList(String letters[])
{
	// Clears first, so a repeat call replaces the entries instead of appending. Order and
	// duplicates are kept as given, and a null array throws at letters.length.
	List itemList = getList1();
	itemList.removeAll();

	for (int i = 0; i < letters.length; i++)
		itemList.add(letters[i]);
}

//-------------------------------------------------------------------------
/**
  * Initialize the simulator Mockup screen
  */
//-------------------------------------------------------------------------
public void initMockupPanel()
{
	if (mockupFilename != null) {
		LogoPanel logoPanel = new LogoPanel(mockupFilename);
		java.awt.GridBagConstraints constraintsMockup = new java.awt.GridBagConstraints();
		// Row 0 with full weight in both directions, so the mockup takes the spare space above the
		// list.
		constraintsMockup.gridx = 0; constraintsMockup.gridy = 0;
		constraintsMockup.gridwidth = 1; constraintsMockup.gridheight = 1;
		constraintsMockup.anchor = java.awt.GridBagConstraints.CENTER;
		constraintsMockup.weightx = 1.0D;
		constraintsMockup.weighty = 1.0D;
		getContentsPane().add(logoPanel, constraintsMockup);
	}
}

//-------------------------------------------------------------------------
/**
  * Perform a mail operation from the UI subsystem. If the subsystem is null
  * then print a System.out message.
  */
//-------------------------------------------------------------------------
public
void mailLetter(String letterName)
{
	// Without a subsystem the letter goes to System.out only, so nothing is mailed.
	if (uisub != null)
		uisub.mail(new Letter(letterName));
	else
		System.out.println("Mailing letter: "+letterName);
}

//-------------------------------------------------------------------------
/**
  * Main entrypoint - starts the part when it is run as an application
  * @param args java.lang.String[]
  */
//-------------------------------------------------------------------------
public
static void main(java.lang.String[] args) {
	try {
		
		SimScreen aSimScreen;
		// The null subsystem makes a selection print "Mailing letter: ..." instead of mailing.
		aSimScreen = new SimScreen(null,
		  "ugh",
		  new String[]{"continue","next","then"},
		  "TestScreen");
		try {
			// Tries to load an optional window-closer class by reflection and attach it to the
			// frame. If the class is missing or construction fails, the inner catch ignores it and
			// the frame is shown anyway.
			java.lang.Class aCloserClass = java.lang.Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			java.lang.Class[] parmTypes = { java.awt.Window.class };
			java.lang.Object[] parms = { aSimScreen };
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		} catch (java.lang.Throwable exc) {}
		aSimScreen.setVisible(true);
	} catch (java.lang.Throwable exception) {
		// The message goes to System.err while the stack trace goes to System.out.
		System.err.println("Exception occurred in main() of java.awt.Frame");
		exception.printStackTrace(System.out);
	}
}

//-------------------------------------------------------------------------
/** 
  * @param e A WindowEvent object
  */
//-------------------------------------------------------------------------
public void windowActivated(java.awt.event.WindowEvent e) {}

//-------------------------------------------------------------------------
/** 
*  @param e A WindowEvent object
*/
//-------------------------------------------------------------------------
public void windowClosed(java.awt.event.WindowEvent e) {}

//-------------------------------------------------------------------------
/** 
 * @param e A WindowEvent object
 */
//-------------------------------------------------------------------------
public void windowClosing(java.awt.event.WindowEvent e) {

	// Disposes only when the event comes from this frame itself.
	if (e.getSource() == SimScreen.this)
		connEtoC1(e);
}

//-------------------------------------------------------------------------
/** 
  * @param e A WindowEvent object
  */
//-------------------------------------------------------------------------
public void windowDeactivated(java.awt.event.WindowEvent e) {}

//-------------------------------------------------------------------------
/** 
  * @param e A WindowEvent object
  */
//-------------------------------------------------------------------------
public void windowDeiconified(java.awt.event.WindowEvent e) {}

//-------------------------------------------------------------------------
/** 
  * @param e A WindowEvent object
  */
//-------------------------------------------------------------------------
public void windowIconified(java.awt.event.WindowEvent e) {}

//-------------------------------------------------------------------------
/** 
  * @param e A WindowEvent object
  */
//-------------------------------------------------------------------------
public void windowOpened(java.awt.event.WindowEvent e) {}
}
