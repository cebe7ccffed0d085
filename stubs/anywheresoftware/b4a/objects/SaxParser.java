// Replacement for the B4A XmlSax library: raises PREFIX_startelement and PREFIX_endelement with the
// element's text, parsing with the platform's SAX parser.
package anywheresoftware.b4a.objects;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayDeque;

import javax.xml.parsers.SAXParserFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

public class SaxParser {
    private BA ba;

    public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
        public int getSize() {
            return getObject().getLength();
        }

        public String GetName(int index) {
            return getObject().getQName(index);
        }

        public String GetValue(int index) {
            return getObject().getValue(index);
        }
    }

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public void Parse(InputStream input, final String eventPrefix) throws Exception {
        final String prefix = eventPrefix.toLowerCase(BA.cul);
        SAXParserFactory.newInstance().newSAXParser().parse(input, new DefaultHandler() {
            final ArrayDeque<StringBuilderWrapper> texts = new ArrayDeque<>();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                StringBuilderWrapper text = new StringBuilderWrapper();
                text.Initialize();
                // No Parents list of the open elements is kept here, unlike the XmlSax library's
                // SaxParser.Parents.
                texts.push(text);
                AttributesWrapper a = new AttributesWrapper();
                a.setObject(attributes);
                ba.raiseEvent(null, prefix + "_startelement", uri, qName, a);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                texts.peek().getObject().append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                ba.raiseEvent(null, prefix + "_endelement", uri, qName, texts.pop());
            }
        });
        input.close();
    }
}
