/*
 * Starts the store-server conduit on its own and builds an InitialContext with
 * FoundationContextFactory as its factory. A technician name and the dispatcher's address string
 * must each look up the very same objects the dispatcher holds. Both names must appear when the
 * root is listed, and an unbound name must throw NameNotFoundException.
 */
package oracle.retail.stores.foundation.naming;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.Test;

/**
 * Job 6: an InitialContext made by the FoundationContextFactory looks up and lists the names of
 * the running dispatcher, here the store-server tier's conduit on its own.
 */
public class FoundationContextFactoryTest
{
    @Test
    public void initialContextLooksUpAndListsTheDispatchersNames() throws Exception
    {
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://config/server/conduit.xml");
        Hashtable<String, String> env = new Hashtable<String, String>();
        // Naming the factory in the environment table, rather than in a system property, confines
        // it to this context.
        env.put(Context.INITIAL_CONTEXT_FACTORY, FoundationContextFactory.class.getName());
        Context context = new InitialContext(env);

        // assertSame requires the instance the dispatcher holds, not an equal one.
        assertSame(dispatcher.getLocalTechnician("ResourceTechnician"), context.lookup("ResourceTechnician"));
        assertSame(dispatcher, context.lookup(dispatcher.getAddress().toString()));
        List<String> names = new ArrayList<String>();
        // The empty name lists the context's root bindings.
        NamingEnumeration<NameClassPair> list = context.list("");
        while (list.hasMore())
        {
            names.add(list.next().getName());
        }
        assertTrue(names.toString(), names.contains("ResourceTechnician"));
        assertTrue(names.toString(), names.contains(dispatcher.getAddress().toString()));
        try
        {
            // A name with no binding must raise NameNotFoundException specifically; any other
            // exception fails the test.
            context.lookup("NoSuchTechnician");
            fail("an unbound name was found");
        }
        catch (NameNotFoundException expected)
        {
        }
    }
}
