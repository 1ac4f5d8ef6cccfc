/*
 * Letter that carries a timer, which callers read and replace through these accessors.
 */
package oracle.retail.stores.foundation.manager.ifc.timer;

import oracle.retail.stores.foundation.tour.ifc.LetterIfc;

public interface TimeoutLetterIfc extends LetterIfc
{
	public TimerIfc getTimer();
	public void setTimer(TimerIfc timer);
}
