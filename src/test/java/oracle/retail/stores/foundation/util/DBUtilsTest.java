package oracle.retail.stores.foundation.util;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import oracle.retail.stores.foundation.manager.data.DataTestSupport;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.Test;

/**
 * Job 16: DBUtils hands out the next IDs of the shipped ID_SEQUENCE table through the JNDI data
 * source java:comp/env/jdbc/DataSource, which the container supplies (here a Derby data source).
 */
public class DBUtilsTest
{
    /**
     * The container's JNDI context: binds only the data source of DBUtils.
     */
    public static class ContainerContextFactory implements InitialContextFactory
    {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment)
        {
            EmbeddedDataSource dataSource = new EmbeddedDataSource();
            dataSource.setDatabaseName("storedb");
            dataSource.setUser("app");
            return (Context)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, args) -> "lookup".equals(method.getName()) && DBUtils.DEFAULT_DS.equals(args[0])
                    ? dataSource : null);
        }
    }

    @Test
    public void nextIDsCountPerDataType() throws Exception
    {
        DataTestSupport.createDatabase("target/derby-dbutils", "storedb");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ContainerContextFactory.class.getName());
        DBUtils utils = DBUtils.getInstance();
        assertArrayEquals(new int[] {1, 2, 1, 3},
            new int[] {utils.getNextID("Receipt"), utils.getNextID("Receipt"), utils.getNextID("Order"), utils.getNextId("Receipt")});
    }
}
