package oracle.retail.stores.foundation.common;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import oracle.retail.stores.foundation.util.SecurityUtils;

/**
 * Stores the session context and gives session beans a caller-principal lookup and a create that
 * does nothing.
 */
public class SessionBeanAdapter extends EnterpriseBeanAdapter implements SessionBean {
       /* Bean Context */
	private SessionContext context;
	
	/**
	 * Copies specified context to adapter.
	 * 
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 * 
	 * @param ctx
	 *            specified context.
	 */
	public void setSessionContext(SessionContext ctx) {
		context = ctx;
	}

    /** 
     * Returns session context.
     *
     * @return bean context
     */
    protected SessionContext getSessionContext() {
        return context;
    }
	
	/**
	 * Unused creation method for session bean.
	 * 
	 */
	public void ejbCreate() throws CreateException {
	}
	
	/**
	 * Removes this session bean. Writes debug message to the logger.
	 * 
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
		getLogger().debug(".ejbRemove()");
	}
	
	/** 
	 * Gets the name of the caller principal.
	 *
	 * @return String professing to be user's name
	 */
	protected String getCallerPrincipalName() {
		// Needs setSessionContext to have run first; with a null context this throws
		// NullPointerException.
		return SecurityUtils.getInstance().getName(getSessionContext().getCallerPrincipal());
	}
}
