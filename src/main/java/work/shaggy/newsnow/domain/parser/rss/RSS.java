/*
 * Root of an RSS document for Simple XML: optional version and encoding attributes and the one
 * required <channel> element holding the items.
 */
package work.shaggy.newsnow.domain.parser.rss;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RSS {

    @Attribute(required = false)
    String version;
    @Attribute(required = false)
    String encoding;
    @Element
    Channel channel;

    public Channel getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "RSS{" +
                "version='" + version + '\'' +
                ", channel=" + channel +
                '}';
    }
}
