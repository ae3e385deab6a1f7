/*
 * Builds the journal screen: on creation it puts the journal layout on the whole activity, loads
 * an ad and fills a list of weekly rows from shared preferences keys made of "JR" plus the week
 * number. Tapping a row opens an editor dialog. Its SET button writes the text both into the
 * adapter's item and back to that same key. A separate view swaps the activity to a read-only page
 * joining all non-empty notes, and sets the static MainActivity flag that the back button reads.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * One class acts both as the action bar tab listener and as the fragment that tab shows. Each time
 * the tab is selected or reselected, a fresh instance is added to the journal container, and the
 * one added before is removed.
 */
public class JournalTabFragment extends SherlockFragment implements
		ActionBar.TabListener {
	// The fragment this tab listener added last, removed when the tab is left or reselected.
	private JournalTabFragment fragment;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		fragment = new JournalTabFragment();
		ft.add(R.id.journal_fragment_id, fragment);
		ft.attach(fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
		fragment = new JournalTabFragment();
		ft.add(R.id.journal_fragment_id, fragment);
		ft.attach(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared so that back finishes the activity while the list is showing; the read-notes
		// view below sets it again.
		MainActivity.isSomethingOnScreen = false;
		super.onCreate(savedInstanceState);

		final SherlockFragmentActivity sherlockActivity = getSherlockActivity();
		// The layout goes on the activity itself rather than a fragment view, so every
		// findViewById below searches the activity's view tree.
		sherlockActivity.setContentView(R.layout.fragment_journal);

		AdView adView = (AdView) getSherlockActivity().findViewById(
				R.id.adView_journal);
		final AdRequest adRequest = new AdRequest.Builder().setGender(
				AdRequest.GENDER_FEMALE).build();
		adView.loadAd(adRequest);

		final View journal_view = getSherlockActivity().findViewById(
				R.id.journal_fragment_id);
		journal_view.setOnTouchListener(new PregnancyOnTouchListener(
				getSherlockActivity()));
		final ListView listview = (ListView) getSherlockActivity()
				.findViewById(R.id.listView2);
		listview.setOnTouchListener(new PregnancyOnTouchListener(
				getSherlockActivity()));

		Context context = sherlockActivity.getApplicationContext();
		SharedPreferences sharedPref = context.getSharedPreferences(
				sherlockActivity.getString(R.string.preference_file_key),
				Context.MODE_PRIVATE);
		ArrayList<JournalItem> list = new ArrayList<JournalItem>();
		// Weeks 0 through 40 inclusive give 41 rows, so row position equals week number; the
		// read-notes loop below assumes the same count.
		for (int i = 0; i < 41; i++) {
			JournalItem journalItem = new JournalItem();
			journalItem.weekNum = i;
			// A week with no saved key gives null notes, e.g. week 7 when "JR7" was never written.
			journalItem.notes = sharedPref.getString("JR" + journalItem.weekNum,
					null);
			list.add(journalItem);
		}
		// The stock ArrayAdapter fills each row's text view from the item's toString.
		listview.setAdapter(new ArrayAdapter<JournalItem>(sherlockActivity,
				android.R.layout.simple_list_item_1, list) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (position % 2 == 1) {
					// Set a background color for ListView regular row/item
					view.setBackgroundColor(Color.parseColor("#31b6e7"));
				} else {
					// Set the background color for alternate row/item
					view.setBackgroundColor(Color.parseColor("#5fc6ec"));
				}
				return view;
			}
		});
		// A zero cache colour hint keeps the list from painting a solid hint colour over the
		// custom row backgrounds while scrolling.
		listview.setCacheColorHint(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View selectedItemView,
					final int position, long id) {
				final JournalItem item = (JournalItem) listview.getItemAtPosition(position);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getSherlockActivity());
				alertDialog.setTitle("My feelings");
				final EditText input = new EditText(getSherlockActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				input.setLayoutParams(lp);
				alertDialog.setView(input);
				// Prefills the editor with the week's current notes so the user edits rather than
				// retypes them.
				input.setText(item.notes);
				alertDialog.setPositiveButton("SET",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String journalStr = input.getText().toString();
								ArrayAdapter<JournalItem> adapter = (ArrayAdapter<JournalItem>) listview.getAdapter();
								// The item is fetched again by the captured position; its weekNum
								// builds the preferences key, so list row and stored key refer to
								// the same week.
								JournalItem itemInAdapter = adapter.getItem(position);
								itemInAdapter.notes = journalStr;
								// Redraws the rows so the edited note shows without reloading from
								// preferences.
								adapter.notifyDataSetChanged();

								SharedPreferences sharedPref = sherlockActivity
										.getSharedPreferences(
												getString(R.string.preference_file_key),
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPref.edit();
								editor.putString("JR" + itemInAdapter.weekNum, journalStr);
								// commit writes synchronously, and the key matches the one read
								// when the list is built, so the note reappears next time the tab
								// opens.
								editor.commit();
								dialog.cancel();
							}
						});
				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

				alertDialog.show();
			}
		});

		final View viewJournal = sherlockActivity.findViewById(R.id.viewJournal);
		viewJournal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is found before setContentView, because replacing the content takes it
				// out of the view tree and its adapter could no longer be reached by id.
				ListView listview = (ListView) getSherlockActivity().findViewById(R.id.listView2);
				sherlockActivity.setContentView(R.layout.read_notes);
				ArrayAdapter<JournalItem> adapter = (ArrayAdapter<JournalItem>) listview
						.getAdapter();
				String read = "";
				// Notes only in weeks 3 and 12, for example, give "Week 3:\n" plus the note, a
				// blank line, then the same for week 12.
				for (int i = 0; i < 41; i++) {
					JournalItem item = adapter.getItem(i);
					if (item.notes != null && !item.notes.isEmpty())
						read += "Week " + item.weekNum + ":\n" + item.notes + "\n\n";
				}
				TextView textViewRead = (TextView) sherlockActivity.findViewById(R.id.textViewRead);
				textViewRead.setText(read);
				// Makes onBackPressed reselect the current tab instead of finishing, which brings
				// the list back.
				MainActivity.isSomethingOnScreen = true;
			}
		});
	}
}
