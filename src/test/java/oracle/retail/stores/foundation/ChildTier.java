package oracle.retail.stores.foundation;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.retail.stores.foundation.utility.DirectoryUtil;

/**
 * A second JVM started by a test: a tier, or one of the tools, run through its main with the test's
 * class path, in a working directory of its own, its output going to out.txt there. Two tiers need
 * two JVMs because the dispatcher is a singleton.
 */
public final class ChildTier
{
    /** the working directory */
    private final File dir;

    /** the process */
    private final Process process;

    /**
     * Starts a JVM.
     * @param dir the working directory, created if missing
     * @param classPathFirst a directory put before the test's class path, or null
     * @param jvmArgs JVM options such as -Dname=value
     * @param mainAndArgs the main class and its arguments
     * @throws IOException if the process cannot be started
     */
    public ChildTier(File dir, File classPathFirst, List<String> jvmArgs, String... mainAndArgs) throws IOException
    {
        this.dir = dir;
        dir.mkdirs();
        String classPath = System.getProperty("java.class.path");
        if (classPathFirst != null)
        {
            classPath = classPathFirst.getAbsolutePath() + File.pathSeparator + classPath;
        }
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(classPath);
        command.addAll(jvmArgs);
        command.addAll(Arrays.asList(mainAndArgs));
        process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
            .redirectOutput(new File(dir, "out.txt")).start();
    }

    /**
     * @return a port free at the time of the call
     * @throws IOException if no port can be had
     */
    public static int freePort() throws IOException
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    /**
     * Writes a text file.
     * @param file the file
     * @param text its text
     * @return the file
     * @throws IOException on a write error
     */
    public static File write(File file, String text) throws IOException
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * @return what the JVM printed so far
     * @throws IOException on a read error
     */
    public String output() throws IOException
    {
        return new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Waits until the JVM has printed a text.
     * @param text the text
     * @param millis the longest wait
     * @return whether it was printed in time
     * @throws Exception on a read error
     */
    public boolean waitForOutput(String text, long millis) throws Exception
    {
        return TierTestSupport.waitFor(millis, () -> output().contains(text));
    }

    /**
     * Waits for the JVM to end.
     * @param seconds the longest wait
     * @return its exit status
     * @throws Exception if it did not end in time
     */
    public int waitForExit(long seconds) throws Exception
    {
        if (!process.waitFor(seconds, TimeUnit.SECONDS))
        {
            throw new IllegalStateException("Did not end in time:\n" + output());
        }
        return process.exitValue();
    }

    /**
     * Ends the JVM and waits until it is gone.
     * @throws InterruptedException if interrupted
     */
    public void stop() throws InterruptedException
    {
        process.destroy();
        if (!process.waitFor(20, TimeUnit.SECONDS))
        {
            process.destroyForcibly().waitFor();
        }
    }

    /**
     * Starts the store-server tier from scripts written to dir: the shipped conduit's
     * ResourceTechnician, also searching searchPath, exporting its valets on valetPort, with the
     * given TECHNICIAN attributes and foundation properties; the directory on registryPort.
     * @param dir the working directory
     * @param registryPort the port of the directory
     * @param valetPort the port the technician's valets arrive on
     * @param searchPath a further search path of the technician
     * @param techAttributes further TECHNICIAN attributes, e.g. compressvalets="Y"
     * @param foundationProperties lines of the foundation properties, e.g. CompressValets=true
     * @param jvmArgs JVM options, e.g. the SSL key store
     * @return the started tier, its technician bound in its directory
     * @throws Exception if it does not start
     */
    public static ChildTier startStoreServer(File dir, int registryPort, int valetPort, String searchPath,
        String techAttributes, String foundationProperties, List<String> jvmArgs) throws Exception
    {
        write(new File(dir, "crfhosts.xml"), crfHosts(registryPort));
        write(new File(dir, "conduit.xml"), "<DISPATCHER name=\"STORESERVER\">"
            + "<TECHNICIAN name=\"ResourceTechnician\" class=\"ResourceTechnician\""
            + " package=\"oracle.retail.stores.foundation.manager.resource\" export=\"Y\""
            + " rmiPortRange=\"" + valetPort + "-" + valetPort + "\" " + techAttributes + ">"
            + "<PROPERTY propname=\"path\" propvalue=\"config/server;" + searchPath + "\"/>"
            + "</TECHNICIAN></DISPATCHER>");
        write(new File(dir, "config/foundation.properties"),
            "groupname=foundation\nStandaloneDeployment=true\n" + foundationProperties + "\n");
        ChildTier server = new ChildTier(dir, null, jvmArgs, "oracle.retail.stores.foundation.config.TierLoader",
            "conduit.xml", "crfhosts.xml");
        if (!TierTestSupport.waitFor(30000, () -> bound(registryPort, "ResourceTechnician")))
        {
            server.stop();
            throw new IllegalStateException("The store-server tier did not start:\n" + server.output());
        }
        return server;
    }

    /**
     * @param registryPort the port of a directory
     * @param name a name
     * @return whether the directory on localhost answers and lists the name
     */
    public static boolean bound(int registryPort, String name)
    {
        try
        {
            return Arrays.asList(DirectoryUtil.getEntries("localhost", registryPort)).contains(name);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @param registryPort the port of the store-server tier's directory
     * @return a CRF hosts file naming it on localhost
     */
    public static String crfHosts(int registryPort)
    {
        return "<CRFHOSTS transport=\"RMI\"><URL name=\"localhost\" port=\"" + registryPort
            + "\" tier=\"STORESERVER\"/></CRFHOSTS>";
    }

    /**
     * Makes a key store for the store-server tier and a trust store for this JVM with keytool.
     * @param dir the folder of the stores
     * @return the JVM options of the store-server tier
     * @throws Exception if keytool fails
     */
    public static List<String> sslStores(File dir) throws Exception
    {
        File keys = new File(dir, "tier.p12");
        File cert = new File(dir, "tier.cer");
        File trust = new File(dir, "trust.p12");
        keytool(dir, "-genkeypair", "-alias", "tier", "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype",
            "PKCS12", "-keystore", keys.getPath(), "-storepass", "changeit");
        keytool(dir, "-exportcert", "-alias", "tier", "-keystore", keys.getPath(), "-storepass", "changeit", "-file",
            cert.getPath());
        keytool(dir, "-importcert", "-noprompt", "-alias", "tier", "-file", cert.getPath(), "-storetype", "PKCS12",
            "-keystore", trust.getPath(), "-storepass", "changeit");
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return Arrays.asList("-Djavax.net.ssl.keyStore=" + keys.getPath(), "-Djavax.net.ssl.keyStorePassword=changeit");
    }

    /**
     * Runs keytool.
     * @param dir the folder its output goes to
     * @param args its arguments
     * @throws Exception if it fails
     */
    private static void keytool(File dir, String... args) throws Exception
    {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(new File(dir, "keytool.txt")).start();
        if (keytool.waitFor() != 0)
        {
            throw new IOException("keytool " + args[0] + " failed");
        }
    }
}
