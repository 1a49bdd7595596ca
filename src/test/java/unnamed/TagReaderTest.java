package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.Test;

public class TagReaderTest {

    /** The tokens of a document, one a line: <name>, </name>, "text", and END. */
    private static String tokens(TagReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Tag tag = reader.next();; tag = reader.next()) {
            if (tag.getKind() == Tag.END_DOCUMENT) {
                return sb.append("END").toString();
            } else if (tag.getKind() == Tag.START_TAG) {
                sb.append('<').append(tag.getName()).append(">\n");
            } else if (tag.getKind() == Tag.END_TAG) {
                sb.append("</").append(tag.getName()).append(">\n");
            } else {
                sb.append('"').append(tag.getText()).append("\"\n");
            }
        }
    }

    private static String tokens(String xml) throws IOException {
        return tokens(new TagReader(new StringReader(xml)));
    }

    /** The failure comes at the position given; after it the reader is at the end of the document. */
    private static void assertFailsAt(String xml, String position) throws IOException {
        TagReader reader = new TagReader(new StringReader(xml));
        try {
            tokens(reader);
            fail("no failure for " + xml);
        } catch (IOException e) {
            assertTrue(e.getMessage(), e instanceof XmlParseException && e.getMessage().endsWith(position));
        }
        assertEquals(Tag.END_DOCUMENT, reader.next().getKind());
    }

    @Test
    public void readsWhatTheServerSends() throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- network -->\n<!DOCTYPE g [<!ENTITY x \"y\">]>"
                + "<g a=\"1 &amp; 2\" b='x'>\n  <n>Bone &amp; Joint &lt;&gt;&quot;&apos;&#65;&#x42;&#x1F600;</n>"
                + "<e/><p:q xmlns:p=\"urn:p\"><![CDATA[<raw> & ]]></p:q></g>\n";
        assertEquals("<g>\n\"\n  \"\n<n>\n\"Bone & Joint <>\"'AB\uD83D\uDE00\"\n</n>\n<e>\n</e>\n<q>\n\"<raw> & \"\n</q>\n</g>\nEND",
                tokens(xml));
    }

    @Test
    public void decodesUtf8Text() throws IOException {
        byte[] bytes = "<a>الإسكندرية</a>".getBytes("UTF-8");
        TagReader reader = new TagReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
        assertEquals("<a>\n\"الإسكندرية\"\n</a>\nEND", tokens(reader));
    }

    @Test
    public void malformedInputFailsWithItsLineAndColumn() throws IOException {
        assertFailsAt("<a>\n<b></a>", "@2:7");
        assertFailsAt("<a>\n  <b>", "@2:5");
        assertFailsAt("<a>&nbsp;</a>", "@1:9");
        assertFailsAt("<a>&#xZZ;</a>", "@1:9");
        assertFailsAt("<a b=1></a>", "@1:6");
        assertFailsAt("<a></a><b/>", "@1:9");
        assertFailsAt("text<a/>", "@1:5");
        assertFailsAt("<a><!-- open", "@1:12");
        assertFailsAt("", "@1:0");
    }
}
