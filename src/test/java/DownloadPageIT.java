/*
 * Starts one embedded Tomcat for the whole class on a free port, deploys the webapp directory at
 * /download, and checks the pages it serves against texts from the webapp resource bundle. All
 * tests share the static server and the webapp directory. One test makes the page show items by
 * creating empty files in that directory and deletes them in finally. Files left behind would
 * change what the other tests see. get asserts status 200 before returning, and read decodes the
 * body in the bundle's charset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The download page as the build lays it out (web.xml, webapp.properties, main),
 * deployed in an embedded Tomcat 9 and asked over HTTP.
 */
public class DownloadPageIT {

    private static final File WEBAPP = new File(System.getProperty("webapp.dir"));
    private static final ResourceBundle RESOURCES = ResourceBundle.getBundle("webapp");
    private static final String[] ITEMS = {"applet", "windows", "unix", "macintosh", "usersGuide", "readme"};

    private static Tomcat tomcat;
    private static String root;

    @BeforeClass
    public static void start() throws Exception {
        tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        // Port 0 lets the system pick a free port, so the real port is read back from the
        // connector after start.
        tomcat.setPort(0);
        // Creates the default connector so that start opens an HTTP listener.
        tomcat.getConnector();
        tomcat.addWebapp("/download", WEBAPP.getAbsolutePath());
        tomcat.start();
        root = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/download/";
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    private static HttpURLConnection get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // The path is the failure message, so a failing assertion names the request.
        assertEquals(path, 200, connection.getResponseCode());
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream();
             Scanner scanner = new Scanner(in, RESOURCES.getString("charset"))) {
            // "\A" matches only at the start of input, so next() returns the whole body as one
            // token; an empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static String text(String key) {
        return RESOURCES.getString(key);
    }

    @Test
    public void nothingDeployedShowsTheTitleAndNoRowOrLink() throws IOException {
        HttpURLConnection connection = get("jsp/main.jsp");
        assertTrue(connection.getContentType(), connection.getContentType().contains("charset=" + text("charset")));
        String page = read(connection);
        assertTrue(page.contains("<TITLE>" + text("title") + "</TITLE>"));
        for (String item : ITEMS) {
            // A missing title means the page has no row or link for that item.
            assertFalse(item, page.contains(text(item + ".title")));
        }
    }

    @Test
    public void deployedFilesGetTheirRowOrLinkAndTheOthersNone() throws IOException {
        String[] deployed = {"applet", "unix", "readme"};
        for (String item : deployed) {
            File file = new File(WEBAPP, text(item + ".file"));
            // mkdirs covers file names that point into a subdirectory.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        try {
            String page = read(get("jsp/main.jsp"));
            assertTrue(page.contains("\"../launchApplet.html\",500,400)'"));
            assertTrue(page.contains("<B>" + text("applet.title") + "</B>"));
            assertTrue(page.contains(text("applet.description") + "<BR><BR>"));
            assertTrue(page.contains("HREF=\"../" + text("unix.file") + "\""));
            assertTrue(page.contains("<B>" + text("unix.title") + "</B>"));
            assertTrue(page.contains(text("unix.description") + "<BR><BR>"));
            assertTrue(page.contains("<a href=../" + text("readme.file") + ">" + text("readme.title") + "</a>"));
            for (String item : new String[] {"windows", "macintosh", "usersGuide"}) {
                assertFalse(item, page.contains(text(item + ".title")));
            }
        } finally {
            for (String item : deployed) {
                File file = new File(WEBAPP, text(item + ".file"));
                file.delete();
                // Deleting a directory that still holds files fails and returns false, so a shared
                // parent such as the webapp directory itself is kept.
                file.getParentFile().delete();
            }
        }
    }

    @Test
    public void servesTheResourcesThePageLinksToByName() throws IOException {
        // Each get asserts status 200; disconnect then releases the connection.
        for (String path : new String[] {"launchApplet.html", "images/Logo.gif", "images/Top.gif",
                "images/MenuBegin.gif", "images/MenuBody.gif", "images/MenuFade.gif", "images/EndCap.gif"}) {
            get(path).disconnect();
        }
    }
}
