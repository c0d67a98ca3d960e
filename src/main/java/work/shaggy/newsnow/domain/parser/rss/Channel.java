/*
 * Simple XML mapping for the <channel> of an RSS document and its <item> entries, with small
 * holders for image, link, thumbnail and enclosure elements. The Item getters clean raw values
 * before the model layer copies them into stored news items: the author falls back through several
 * elements, the image falls back from a story image to an enclosure URL, and literal CDATA marker
 * text is stripped from some fields. Item <link> is the only required element, so an item lacking
 * it fails the whole parse.
 */
package work.shaggy.newsnow.domain.parser.rss;

import android.text.TextUtils;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2005/Atom", prefix = "atom"),
})
public class Channel {

    @ElementList(name = "item", inline = true, required = false)
    public List<Item> itemList;
    @Element(name = "image", required = false)
    public Image image;

    // @Path with @Text reads the text content of the child <title> element.
    @Path("title")
    @Text(required = false)
    String title;

    @Element(name = "ttl", required = false)
    int ttl;

    @ElementList(entry = "link", inline = true, required = false)
    public List<Link> links;

    @Element(name = "pubDate", required = false)
    String pubDate;

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "links=" + links +
                ", itemList=" + itemList +
                ", title='" + title + '\'' +
                ", ttl=" + ttl +
                ", pubDate='" + pubDate + '\'' +
                '}';
    }

    @Root(name = "item", strict = false)
    public static class Item {
        @Path("title")
        @Text(required = false)
        String title;
        /**
         * No required=false here, so an item without <link> fails deserialization; the link is
         * also the key the model uses to tell known articles from new and stale ones.
         */
        @Element(name = "link" )
        String link;
        @Element(name = "description", required = false)
        String description;
        @Element(name = "author", required = false)
        String author;

        @Element(name = "creator", required = false)
        @Namespace(prefix = "dc")
        String creator;

        @ElementList(entry = "thumbnail", inline = true, required = false)
        @Namespace(prefix = "media")
        List<Thumbnail> thumbnails;
        @Element(name = "guid", required = false)
        String guid;
        @Element(name = "pubDate", required = false)
        String pubDate;
        @Element(name = "enclosure", required = false)
        Enclosure enclosure;
        @Element(name = "source", required = false)
        String source;
        @Element(name = "StoryImage", required = false)
        String storyImage;
        @Element(name = "Byline", required = false)
        String byline;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public String getAuthor() {
            // Picks the first non-null of dc creator, Byline and author; the first two have the
            // literal text <![CDATA[ and ]] removed and are trimmed, while author is returned as
            // is.
            return creator != null ? creator.replace("<![CDATA[", "").replace("]]", "").trim() : byline != null ? byline.replace("<![CDATA[", "").replace("]]", "").trim() : author;
        }


        public String getThumbnail() {
            // URL of the first media thumbnail, or null when there is none; the model uses it only
            // when getImage returns null.
            return thumbnails != null && thumbnails.size() > 0 ? thumbnails.get(0).url : null;
        }

        public String getImage() {
            // A StoryImage wins over the enclosure; the markers are removed from the field itself,
            // so later calls return the same stripped value.
            if(storyImage != null) {
                storyImage = storyImage.replace("![CDATA[", "");
                storyImage = storyImage.replace("]]", "");
                return storyImage;
            }
            // Otherwise the enclosure URL, but only when it is non-empty; null means the item has
            // no image.
            return enclosure != null && enclosure.url != null && !TextUtils.isEmpty(enclosure.url) ? enclosure.url : null;
        }

        public String getGuid() {
            return guid;
        }

        public String getPubDate() {
            // Strips the same markers from a non-empty date; null or empty values pass through
            // unchanged.
            return !TextUtils.isEmpty(pubDate) ? pubDate.replace("![CDATA[", "").replace("]]", "") : pubDate;
        }

        public String getSource() {
            return source;
        }


        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", link='" + link + '\'' +
                    ", description='" + description + '\'' +
                    ", author='" + author + '\'' +
                    ", enclosure='" + enclosure + '\'' +
                    ", guid='" + guid + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", source='" + source + '\'' +
                    '}';
        }
    }

    @Root(name = "image", strict = false)
    public static class Image {
        @Element(name = "url", required = false)
        String url;

        public String getUrl() {
            return url;
        }
    }

    // Attributes of a channel <link> element plus its text content in link; any of them may be
    // null.
    public static class Link {
        @Attribute(required = false)
        public String href;
        @Attribute(required = false)
        public String rel;
        @Attribute(required = false, name = "type")
        public String contentType;
        @Text(required = false)
        public String link;
        @Attribute(required = false)
        public String title;

        @Override
        public String toString() {
            return "Link{" +
                    "href='" + href + '\'' +
                    ", rel='" + rel + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    // Attributes of a media thumbnail, all kept as strings; Item reads only url.
    public static class Thumbnail {
        @Attribute(required = false, name = "time")
        public String time;
        @Attribute(required = false, name = "type")
        public String type;
        @Attribute(required = false, name = "url")
        public String url;
        @Attribute(required = false, name = "height")
        public String height;
        @Attribute(required = false, name = "width")
        public String width;
    }

    // Only the url attribute of <enclosure> is mapped.
    @Root(name = "enclosure", strict = false)
    public static class Enclosure {
        @Attribute(required = false, name = "url")
        String url;
    }

}
