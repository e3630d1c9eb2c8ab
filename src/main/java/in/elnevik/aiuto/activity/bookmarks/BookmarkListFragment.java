/*
 * Lists the bookmarks of one category, named by the "category" argument, and publishes them in the
 * shared ListItems.items array, which later screens read by position. Each call to updateList
 * opens the database, replaces both the array and the adapter, then closes the database. A tapped
 * row is handed as a position to the host activity, which must implement
 * OnSomethingSelectedListener. setHighlight marks a row using the single-choice mode set when the
 * view is created.
 */
package in.elnevik.aiuto.activity.bookmarks;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.database.AiutoDatabase;

public class BookmarkListFragment extends ListFragment {

	public interface OnSomethingSelectedListener {
		void onSomethingSelected(int pos);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Loads at once, because the two-pane activity reads ListItems.items without calling
		// updateList.
		updateList();
	}

	public void updateList() {
		AiutoDatabase adb = new AiutoDatabase(getActivity());
		adb.open();
		// Replaces the shared array, so a viewer started after this indexes into this category's
		// bookmarks.
		ListItems.items = adb.getBookmarks(getArguments().getString("category"));
		adb.close();
		final boolean showDesc = getArguments().getBoolean("pkey_show_desc");
		setListAdapter(new ArrayAdapter<ListItems.Item>(getActivity(),
				android.R.layout.simple_list_item_activated_2, android.R.id.text1, ListItems.items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super fills text1 from the item's toString; both texts are then overwritten from
				// the item's fields.
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).title);
				TextView desc = (TextView) row.findViewById(android.R.id.text2);
				desc.setText(getItem(position).desc);
				// GONE rather than INVISIBLE, so a hidden description takes no space and the row
				// shrinks to the title.
				desc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
				return row;
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((OnSomethingSelectedListener) getActivity()).onSomethingSelected(position);
	}

	public void setHighlight(int pos) {
		// This has effect only because onViewCreated put the list in single-choice mode.
		getListView().setItemChecked(pos, true);
	}
}
