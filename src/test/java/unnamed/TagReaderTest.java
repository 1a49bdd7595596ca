/*
 * Checks TagReader by turning a document into one line per token and comparing whole strings, for
 * both well-formed input and input that must fail at a given line and column.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class TagReaderTest {

    /** The tokens of a document, one a line: <name>, </name>, "text", and END. */
    private static String tokens(TagReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The loop has no exit condition of its own: only END_DOCUMENT returns, and a parse
        // failure leaves it as the IOException thrown by next().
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

    /** The failure comes at the position given; after it the reader is at the end of the document. */
    private static void assertFailsAt(String xml, String position) throws IOException {
        TagReader reader = new TagReader(new StringReader(xml));
        try {
            tokens(reader);
            fail("no failure for " + xml);
        } catch (IOException e) {
            assertTrue(e.getMessage(), e instanceof XmlParseException && e.getMessage().endsWith(position));
        }
        // After a failure the reader does not fail again; its next token is the end of the
        // document.
        assertEquals(Tag.END_DOCUMENT, reader.next().getKind());
    }

    @Test
    public void readsWhatTheServerSends() throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- network -->\n"
                + "<g a=\"1\">\n  <n>Bone &amp; Joint &lt;&gt;&quot;&apos;</n></g>";
        // The XML declaration and the comment give no tokens, but the newline after each is a text
        // token. The attribute is dropped, the indent before <n> is text, and all five predefined
        // entities are decoded.
        assertEquals("\"\n\"\n\"\n\"\n<g>\n\"\n  \"\n<n>\n\"Bone & Joint <>\"'\"\n</n>\n</g>\nEND",
                tokens(new TagReader(new StringReader(xml))));
    }

    @Test
    public void malformedInputFailsWithItsLineAndColumn() throws IOException {
        // In both cases the column is that of the last character read: the ';' closing the unknown
        // entity, and the b where the input ends inside a tag.
        assertFailsAt("<a>&nbsp;</a>", "@1:9");
        assertFailsAt("<a>\n  <b", "@2:4");
    }
}
