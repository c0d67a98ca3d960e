package work.shaggy.newsnow.domain;

import java.util.List;

public class SchemaJson {

	// We use this class as a mirror to our json menu.

	private String version;
	private List<RSSNewsItem> newsItems;

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the held list itself, not a copy, so changes by the caller show up here.
	 */
	public List<RSSNewsItem> getNewsItems() {
		return newsItems;
	}
}
