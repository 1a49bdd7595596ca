/*
 * Chain of key/value namespace bindings; lookup walks from this node through its parents and
 * returns the first match, so nearer bindings shadow farther ones.
 */
package unnamed;

public final class XmlNamespace {

        public static final XmlNamespace ROOT = new XmlNamespace(null, "", "");

        private String key;

        private String value;

        private XmlNamespace parent;

        public XmlNamespace( XmlNamespace parent, String key, String value ) {
                this.parent = parent;
                this.key = key;
                this.value = value;
        }

        /**
         * An unbound key gives null after the walk reaches the root.
         */
        public final String lookup( String key ) {
                XmlNamespace ns = this;
                do {
                        if ( key.equals( ns.key ) )
                                return ns.value;
                } while ( ( ns = ns.parent ) != null );
                return null;
        }
}
