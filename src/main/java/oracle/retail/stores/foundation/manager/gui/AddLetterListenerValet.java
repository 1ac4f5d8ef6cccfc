/*
 * Holds a mailbox address and, when executed against a UI technician, registers that address as a
 * letter listener on the technician's UI subsystem, then returns null.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class AddLetterListenerValet implements ValetIfc
{
	static final long serialVersionUID = -3263031817866118640L;

	private MailboxAddress listener;

	public AddLetterListenerValet(MailboxAddress listener)
	{
		this.listener = listener;
	}

	@Override
	public Serializable execute(Object o) throws Exception
	{
		((UITechnicianIfc) o).getUISubsystem().addLetterListener(listener);
		return null;
	}
}
