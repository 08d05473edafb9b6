// Stand-in for the host's javax.baja.xml.XParser (host API not available here).
package javax.baja.xml;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Parses a stream into an XElem tree (JDK DOM underneath). */
public class XParser
{
  private final InputStream in;

  private XParser(InputStream in) { this.in = in; }

  public static XParser make(InputStream in) { return new XParser(in); }

  public XElem parse(boolean close) throws Exception
  {
    try
    {
      return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }
    finally
    {
      if (close) in.close();
    }
  }

  private static XElem convert(Element e)
  {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap a = e.getAttributes();
    for (int i = 0; i < a.getLength(); i++) x.attrs.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
    // Only child elements are kept and text is dropped, whereas the host's XElem also holds text.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) x.kids.add(convert((Element) n));
    return x;
  }
}
