/*
 * Builds a localized HTML download page for each request, taking every label, description, charset
 * and file name from the "webapp" resource bundle picked by the request locale. After a fixed
 * header with two helper scripts and a banner, it checks, in a fixed order, for an applet, a
 * Windows file, a Unix file and a Macintosh file under the web application root. It writes a link
 * row and a description row for each file it finds, then adds plain links for a user's guide and a
 * readme if they are present. Any exception clears the unflushed output and goes to the page
 * context, and the finally block hands the page context back to the factory.
 */
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class main extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Set by _jspx_init, whose body does nothing else. _jspService reads the flag without locking
     * and calls the synchronized init only while it is still false; init checks it again, so the
     * body runs once even when two first requests arrive together.
     */
    private boolean _jspx_inited = false;
    public final synchronized void _jspx_init() throws org.apache.jasper.JasperException {
        if (!_jspx_inited) {
            _jspx_inited = true;
        }
    }

    /**
     * Runs on every request: it gets the page context, writes the fixed markup, then emits the
     * optional rows. The local names (application, out and so on) are filled from the page context
     * before any output.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;

        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        Object exception = null;

        try {
            if (!_jspx_inited) {
                _jspx_init();
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This ISO-8859-1 type is temporary; it is replaced by the bundle's charset once the
            // bundle has been loaded.
            response.setContentType("text/html;charset=ISO-8859-1");
 // The arguments mean: no error page URL, a session is needed, an 8192-byte output buffer, and
 // auto-flush on. The buffer lets the catch block throw away a partial page if it fails before
 // that much has been written.
 pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
 out.write("<!--\r\nFile: main.jsp\r\n\r\nCopyright (c) 2000 Northwind Devices Ltd.\r\nAll Rights Reserved.\r\n-->\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n\r\n");
 
  // A missing bundle here, or a missing key in any later getString call, throws
  // MissingResourceException, which the catch block handles like any other error.
  ResourceBundle resources = ResourceBundle.getBundle("webapp", request.getLocale());

   
 out.write("\r\n\r\n");
 // Sets the response charset from the bundle so it matches the META tag written next, replacing
 // the ISO-8859-1 value.
 response.setContentType("text/html" + "; charset=" + resources.getString("charset")); 
 out.write("\r\n\r\n<HTML>\r\n\r\n<HEAD>\r\n<META content=\"text/html; charset=");
 out.print(resources.getString("charset"));
 out.write("\">\r\n<TITLE>");
 out.print(resources.getString("title"));
 // openWindow opens a resizable pop-up window with scrollbars and sets its opener if that is null.
 // changeColor skips the colour change when document.layers exists.
 out.write("</TITLE>\r\n\r\n<SCRIPT LANGUAGE=JavaScript>\r\n<!--\r\nfunction openWindow(name, url, width, height) \r\n{\r\n   var remote = null;\r\n\r\n   remote = window.open(url, name, 'width=' + width + ',height=' + height +',resizable=yes, scrollbars=yes');\r\n   if (remote != null) \r\n   {\r\n      if (remote.opener == null)\r\n      {\r\n         remote.opener = self;\r\n      }\r\n\r\n      remote.location.href = url;\r\n   }\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n//-->\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"../images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\" ALT=");
 out.print( resources.getString("title"));
 out.write("></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"../images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuBegin.gif\"></TD>\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"../images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"\">&nbsp</A></TD>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"../images/MenuFade.gif\"></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<BODY>\r\n\r\n<BR>\r\n\r\n<TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\r\n\r\n");
 
      // The disk path is the real path of "/" joined to the bundle value. For example, "/srv/app/"
      // and "dl/client.jar" give "/srv/app/dl/client.jar". The row is shown only if that file
      // exists.
      File appletFile = new File (application.getRealPath("/") + resources.getString("applet.file"));
      if (appletFile.exists())
      {
         out.println( "<TR>" );
         // Unlike the other rows, this link does not point at the file. It opens
         // ../launchApplet.html in a 500x400 pop-up through openWindow.
         out.println(  "<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:openWindow(\"_blank\",\"../launchApplet.html\",500,400)' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("applet.title") + "</B></NOBR></FONT></A></TD>" );
         out.println(  "<TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>" );
         out.println( "</TR>" );

         out.println( "<TR>" );
         out.println(  "<TD COLSPAN=2>" + resources.getString("applet.description") + "<BR><BR></TD>" );
         out.println( "</TR>" );

      }

      File windowsFile = new File (application.getRealPath("/") + resources.getString("windows.file"));
      if (windowsFile.exists())
      {
         out.println( "<TR>" );
         // The same bundle value is used twice: once as a disk path under the root and once as a
         // URL one level up ("../"). The value has to work in both places.
         out.println(  "<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"../" + resources.getString("windows.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("windows.title") + "</B></NOBR></FONT></A></TD>" );
         out.println(  "<TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>" );
         out.println( "</TR>" );

         out.println( "<TR>" );
         out.println(  "<TD COLSPAN=2>" + resources.getString("windows.description") + "<BR><BR></TD>" );
         out.println( "</TR>" );
      }

      File unixFile = new File (application.getRealPath("/") + resources.getString("unix.file"));
      if (unixFile.exists())
      {
         out.println( "<TR>" );
         out.println(  "<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"../" + resources.getString("unix.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("unix.title") + "</B></NOBR></FONT></A></TD>" );
         out.println(  "<TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>" );
         out.println( "</TR>" );

         out.println( "<TR>" );
         out.println(  "<TD COLSPAN=2>" + resources.getString("unix.description") + "<BR><BR></TD>" );
         out.println( "</TR>" );

      }

      File macintoshFile = new File (application.getRealPath("/") + resources.getString("macintosh.file"));
      if (macintoshFile.exists())
      {
         out.println( "<TR>" );
         out.println(  "<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"../" + resources.getString("macintosh.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("macintosh.title") + "</B></NOBR></FONT></A></TD>" );
         out.println(  "<TD><IMG SRC=\"../images/EndCap.gif\" HEIGHT=\"18\"></TD>" );
         out.println( "</TR>" );

         out.println( "<TR>" );
         out.println(  "<TD COLSPAN=2>" + resources.getString("macintosh.description") + "<BR><BR></TD>" );
         out.println( "</TR>" );

      }

      // Closes the table that the fixed header opened. If none of the four files exists, the table
      // is empty, but the rule and the break still appear.
      out.println("</TABLE><HR><BR>");
 
      File usersGuide = new File (application.getRealPath("/") + resources.getString("usersGuide.file"));
      if (usersGuide.exists())
      {
         // The href is written without quotes, so the bundle value is inserted into the tag
         // exactly as it is.
         out.println("<a href=../" + resources.getString("usersGuide.file") + ">" + resources.getString("usersGuide.title") + "</a><br>" );
      }

      File readme = new File (application.getRealPath("/") + resources.getString("readme.file"));
      if (readme.exists())
      {
         out.println("<a href=../" + resources.getString("readme.file") + ">" + resources.getString("readme.title") + "</a><br>" );
      }
      
 out.write("   \r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
 out.write("\r\n");
        } catch (Exception ex) {
            // Clears only what is still in the buffer. Anything already flushed to the client
            // stays sent, and the error output follows it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The page context can be null only if the exception happened before getPageContext
            // returned. In that case the exception is swallowed here.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Runs on success and on failure, so each page context obtained from the factory is
            // released. The null check covers a failure before the factory was fetched.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
