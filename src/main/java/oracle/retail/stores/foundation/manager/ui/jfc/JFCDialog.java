package oracle.retail.stores.foundation.manager.ui.jfc;

//--------------------------------------------------------------------------
/**
   This class represents a JFC based dialog screen.
**/
//--------------------------------------------------------------------------
public class JFCDialog extends JFCScreen
implements oracle.retail.stores.foundation.manager.ui.DialogScreenIfc
{                                       // begin class JFCDialog
    /**
	 * Dialog Screen Type
	 */
	protected int dialogType;

	//---------------------------------------------------------------------
	/**
	   Constructor to create dialog screen
	   <P>
	   @param name      The fully qualified name of the screen
	   @param message   Message to be displayed on dialog
	   @param actions   A list of <code>Action</code>s for this dialog screen
	                    (default values are okay).
	   @param dialogType   Type of dialog (see {@link
	                       oracle.retail.stores.foundation.manager.ui.DialogScreenIfc
	                       DialogScreenIfc} for listing)
	   @param location  Where the dialog screen should fit in the screen-flow.
	**/
	//---------------------------------------------------------------------
	public JFCDialog(String name,
	        String message,
	        javax.swing.Action[] actions,
	        int dialogType,
	        Object location)
	//---------------------------------------------------------------------
	{                                        // begin JFCDialog()
		// The pane is built from the message, with dialogType as its message type, and becomes
		// this screen's component. getComponent() then returns this same JOptionPane, both here
		// and in the button listeners.
		super(new javax.swing.JOptionPane(message, dialogType), name, location, actions);
		this.dialogType = dialogType;

		//-------------------------------------------------------------------------
		// Create buttons that will call setValue() on action and add to JOptionPane.
		//-------------------------------------------------------------------------
		javax.swing.JButton[] options = new javax.swing.JButton[actions.length];
		// Buttons are index-aligned with actions, so options[i] belongs to actions[i]. An empty
		// actions array creates no buttons, and the guard further down keeps the pane's default
		// options.
		for (int i = 0; i < actions.length; ++i)
		{
			//-----------------------------------------------------------------------------
			// Extract the Name, ShortDescription and SmallIcon values from the action.
			//-----------------------------------------------------------------------------
			String actionName =
				(String)actions[i].getValue(javax.swing.Action.NAME);
			// SHORT_DESCRIPTION becomes the visible label and NAME becomes the component name. A
			// value stored under either key that is not a String throws ClassCastException here.
			String actionLabel =
				(String)actions[i].getValue(javax.swing.Action.SHORT_DESCRIPTION);
			javax.swing.Icon icon =
				(javax.swing.Icon)actions[i].getValue(javax.swing.Action.SMALL_ICON);

			//---------------------------------------------------------------------
			// Create button, initialize with label extracted from action.
			//---------------------------------------------------------------------
			options[i] = new javax.swing.JButton(actionLabel);
			// A null SMALL_ICON is passed straight through, so the button has no icon.
			options[i].setIcon(icon);
			options[i].setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			options[i].setName(actionName);

			//---------------------------------------------------------------------
			// Define an ActionListener class that will call setValue() on
			// JOptionPane to pass control to next screen.
			//---------------------------------------------------------------------
			class ButtonListener implements java.awt.event.ActionListener
			{
				/**
				 * This is the value handed to setValue() on click. It is the button itself, so
				 * callers can tell which option was chosen.
				 */
				protected Object value;

				//------------------------------------------------------------------------
				// Create listener and remember what object is passed into setValue()
				// when the action event is received for this button.
				//------------------------------------------------------------------------
				ButtonListener(Object value)
				{
					this.value = value;
				}
	
				/**
				 * The pane is looked up when the button is clicked, not captured when the listener
				 * is built.
				 */
				public void actionPerformed(java.awt.event.ActionEvent evt)
				//-----------------------------------------------------------------
				{
					//-----------------------------------------------------------
					// Call setValue() this object has been "beaned", we should
					// be able to get a JOptionPane instance.
					//-----------------------------------------------------------
					javax.swing.JOptionPane opane =
						(javax.swing.JOptionPane)java.beans.Beans.
						getInstanceOf(getComponent(),
								javax.swing.JOptionPane.class);
					// Setting the pane's value is what reports the chosen option and moves control
					// on to the next screen.
					opane.setValue(value);
				}
			}

			//------------------------------------------------------------------------
			// Instantiate an action listener for current button. Notice we are
			// passing in current button's instance which is what we want
			// returned when the action performed gets called.
			//------------------------------------------------------------------------
			java.awt.event.ActionListener l =
				new ButtonListener(options[i]);
			// Every button gets this value-setting listener, whatever its action does.
			options[i].addActionListener(l);

			//-----------------------------------------------------------
			// If the action is actually a listener, add it to list
			// of action listeners for this button.
			//-----------------------------------------------------------
			if (java.beans.Beans.isInstanceOf(actions[i],
					java.awt.event.ActionListener.class))
			{
				// Action extends ActionListener, so every non-null action passes this check and
				// also receives the button's action events.
				options[i].addActionListener(
					(java.awt.event.ActionListener)java.beans.Beans.
					getInstanceOf(actions[i],
							java.awt.event.ActionListener.class));
			}
		}

		//-------------------------------------------------------------------------
		// Set up JOptionPane with buttons we just created and then set the
		// initial button to the first one in our array of buttons.
		//-------------------------------------------------------------------------
		javax.swing.JOptionPane opane =
			(javax.swing.JOptionPane)java.beans.Beans.getInstanceOf(getComponent(),
					javax.swing.JOptionPane.class);
		// Replacing the options with an empty array would leave the dialog with no buttons at all.
		// Only a non-empty set is installed.
		if (options.length > 0)
		{
			opane.setOptions(options);
			// The first button is the initially selected option.
			opane.setInitialValue(options[0]);
		}
	}
	 //----------------------------------------------------------------------
	/**
	   accessor to get  dialogType type
	   @return int dialogType
	   @see #dialogType
	**/
	//----------------------------------------------------------------------
	public int getDialogType()
	//----------------------------------------------------------------------
	{
		return dialogType;
	}
}  // end class JFCDialog
