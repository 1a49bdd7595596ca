package unnamed;

/**
 * Immutable once built. The namespace is never null.
 */
public final class Attribute {

        private String namespace;

        private String localName;

        private String value;

        /**
         * A public constructor for Attribute, which is a container for an XML
         * tag's attributes.
         *
         * @param namespace
         *            A String containing the namespace to which this attribute
         *            belongs (may be null or empty).
         * @param localName
         *            A String containing this Attribute's name (excluding
         *            namespace prefix, if any).
         * @param value
         *            A String containing this Attribute's value.
         */
        public Attribute( final String namespace, final String localName, final String value ) {
                // A null namespace is normalised to "" so that toString can compare it without a
                // null check.
                this.namespace = (namespace == null) ? "" : namespace;
                this.localName = localName;
                this.value = value;
        }

        /**
         * Returns the value of this Attribute.
         *
         * @return A String containing the value associated with this instance.
         */
        public final String getValue() {
                return value;
        }

        /**
         * Returns the localName of this Attribute.
         *
         * @return A String containing the localName of this attribute (that is, the part that doesn't contain the prefix,
	 * if any).
         */
        public final String getLocalName() {
                return localName;
        }

        /**
         * Returns a fully-qualified attribute name in Clark notation (i.e.
         * "{<em>namespace</em>}<em>localName</em>") if there
         * is a namespace attribute, or just the localName otherwise.
         *
         * @return A String containing the attribute's full name (may be in Clark notation).
         */
        public final String toString() {
                String fullName = localName;
                if ( !namespace.equals( "" ) )
                        fullName = "{" + namespace + "}" + localName;
                // The value is not escaped. Namespace "urn:x", localName "id" and value "7" give
                // {urn:x}id="7"; with no namespace this gives id="7".
                return fullName + "=\"" + value + "\"";
        }
}
