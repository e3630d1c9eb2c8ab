/*
 * The static array stays in place until the next list load replaces it, so a position is only
 * meaningful for the array that was current when it was taken.
 */
package in.elnevik.aiuto.activity.viewer;

/**
 * The items now listed, shared by the list and the viewers, which read them by position.
 */
public class ListItems {
	public static Item[] items;

	public static class Item {
		public String id, title, desc, cat, content;
		public boolean isBookmarked;
	}
}
