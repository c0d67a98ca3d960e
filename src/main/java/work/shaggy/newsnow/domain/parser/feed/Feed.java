/*
 * Simple XML mapping for a feed document made of <entry> elements, each with a title, optional
 * author, links, published time and summary, which the model layer turns into stored news items.
 * strict=false on the roots lets unknown elements pass without failing the parse.
 */
package work.shaggy.newsnow.domain.parser.feed;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Feed {
    /**
     * Required: a document without an <id> fails to deserialize, and the model also skips feeds
     * whose id is empty.
     */
    @Element(name = "id", required = true)
    public String id;

    /**
     * Inline list collecting each <entry> directly under the root; with no entries the field stays
     * null.
     */
    @ElementList(name = "entry", inline = true, required = false)
    public List<FeedEntry> entries;

    public List<FeedEntry> getEntries() {
        return entries;
    }

    public String getId() {
        return id;
    }

    @Root(name = "entry", strict = false)
    public static class FeedEntry {
        @Element(name = "title", required = true)
        public String title;

        @Element(name = "author", required = false)
        public Author author;

        @ElementList(entry = "link", inline = true, required = false)
        public List<Link> links;

        @Element(name = "published", required = false)
        public String published;

        @Element(name = "summary", required = false)
        public String summary;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the href of the first <link>, or an empty string when there are no links, so a
         * null comes back only if that first href attribute is absent.
         */
        public String getLink() {
            return links != null && links.size() > 0 ? links.get(0).href : "";
        }

        @Root(name = "link", strict = false)
        public static class Link {
            @Attribute(required = false)
            public String href;
        }

        @Root(name = "author", strict = false)
        public static class Author {
            @Element(name = "name", required = false)
            public String name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPublished() {
            return published;
        }
    }
}
