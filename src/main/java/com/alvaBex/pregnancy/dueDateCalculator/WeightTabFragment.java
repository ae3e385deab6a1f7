/*
 * Shows a list of 21 two-week slots (weeks 0 to 40), each with a weight. The user can enter a
 * weight per slot in a dialog, switch the unit between Kg and Lb, and open a line chart of the
 * entered weights. Weights are kept in SharedPreferences under "WT" plus the week, and the unit
 * under "lb_or_kg". The static lb_or_kg field mirrors the stored unit for the listeners. The class
 * also serves as its own tab listener, putting a fresh instance into the weight_fragment_id
 * container, and that instance's onCreate rebuilds the screen from the stored preferences.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class WeightTabFragment extends SherlockFragment implements com.actionbarsherlock.app.ActionBar.TabListener {

	/**
	 * Static, so every instance shares it; it holds "Kg" or "Lb", is loaded in onCreate and
	 * changed by the radio listener, and the entry dialog picks its valid range from it.
	 */
	public static String lb_or_kg;

	// The fragment this tab listener added last, removed when the tab is left or reselected.
	private WeightTabFragment fragment;
	
	@Override
	public void onTabSelected(
			com.actionbarsherlock.app.ActionBar.Tab tab,
			FragmentTransaction ft) {
		// A new instance on each selection means onCreate runs again and reloads all rows from
		// preferences.
		fragment = new WeightTabFragment();
		ft.add(R.id.weight_fragment_id, fragment);
		ft.attach(fragment);
				
	}

	@Override
	public void onTabUnselected(
			com.actionbarsherlock.app.ActionBar.Tab tab,
			FragmentTransaction ft) {
		// Removes the instance last added by onTabSelected or onTabReselected.
		ft.remove(fragment);
	}

	@Override
	public void onTabReselected(
			com.actionbarsherlock.app.ActionBar.Tab tab,
			FragmentTransaction ft) {
		ft.remove(fragment);
		// Reselecting swaps in a fresh instance, so the list and chart state start over from
		// stored values.
		fragment = new WeightTabFragment();
		ft.add(R.id.weight_fragment_id, fragment);
		ft.attach(fragment);		
	}

	/**
	 * Built on the first chart button click and reused after that; null means initChart and
	 * addWeightData have not run yet.
	 */
	private GraphicalView mChart;

	private final XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

	private final XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	/**
	 * Created by initChart and filled by addWeightData, so initChart must run first.
	 */
	private XYSeries mCurrentSeries;

	private XYSeriesRenderer mCurrentRenderer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared here; the chart button sets it back to true once the chart layout is on screen.
		MainActivity.isSomethingOnScreen = false;

		super.onCreate(savedInstanceState);
		// The fragment replaces the whole activity content view rather than returning a view, so
		// every lookup below goes through the activity.
		getSherlockActivity().setContentView(R.layout.fragment_weight);

		AdView adView = (AdView) this.getSherlockActivity().findViewById(R.id.adView_weight);
	    AdRequest adRequest = new AdRequest.Builder()
	        .setGender(AdRequest.GENDER_FEMALE)
	        .build();

	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	    
		getSherlockActivity().findViewById(R.id.weight_fragment_id).setOnTouchListener(
				new PregnancyOnTouchListener(getSherlockActivity()));
		getSherlockActivity().findViewById(R.id.listView1).setOnTouchListener(
				new PregnancyOnTouchListener(getSherlockActivity()));

		final ListView listview = (ListView) getSherlockActivity().findViewById(R.id.listView1);

		Context context = getSherlockActivity().getApplicationContext();
		final SharedPreferences sharedPref = context.getSharedPreferences(
				getSherlockActivity().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// Storing the default on first run means later reads, and the radio listener, always find
		// a stored unit.
		if (sharedPref.contains("lb_or_kg") == false) {
			// the weight unit defaults to Kg
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("lb_or_kg", "Kg");
			editor.commit();
		}		
		lb_or_kg = sharedPref.getString("lb_or_kg", "Kg");

		final RadioButton radiobuttonkg = (RadioButton) getSherlockActivity().findViewById(R.id.radio_kg);
		final RadioButton radiobuttonlb = (RadioButton) getSherlockActivity().findViewById(R.id.radio_lb);
		// Any stored value other than "Kg" checks the Lb button.
		if(lb_or_kg.equals("Kg")) {
			radiobuttonkg.setChecked(true);
			radiobuttonlb.setChecked(false);						
		} else {
			radiobuttonkg.setChecked(false);
			radiobuttonlb.setChecked(true);						
		}

		
		// One listener serves both buttons. Clicking the unit that is already current returns
		// early, so weights are converted only on a real change.
		View.OnClickListener radiolistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Is the button now checked?
				boolean checked = ((RadioButton) v).isChecked();

				// Check which radio button was clicked
				switch (v.getId()) {
				case R.id.radio_lb:
					if (checked) {
						if (lb_or_kg.equals("Lb") == false) {
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putString("lb_or_kg", "Lb");
							editor.commit();
							lb_or_kg = "Lb";
						} else {
							return;
						}
					}
					break;
				case R.id.radio_kg:
					if (checked) {
						if (lb_or_kg.equals("Kg") == false) {
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putString("lb_or_kg", "Kg");
							editor.commit();
							lb_or_kg = "Kg";
						} else {
							return;
						}						
					}
					break;
				}

				// convert all stored weights to the newly selected unit
				@SuppressWarnings("unchecked")
				ArrayAdapter<WeightItem> adapter = (ArrayAdapter<WeightItem>) listview.getAdapter();
				// Converts all 21 rows with 1 kg = 2.20462 lb, so 60.0 Kg becomes about 132.28 Lb.
				// A zero weight stays zero, so empty weeks stay empty. Unlike dialog input, the
				// result is not truncated to one decimal.
				for (int i = 0; i < 21; ++i) {
					WeightItem item = adapter.getItem(i);
					if(lb_or_kg.equals("Lb")) {
						item.weight = (float) (item.weight * 2.20462);
					} else {
						item.weight = (float) (item.weight / 2.20462);
					}
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putFloat("WT" + item.week, item.weight);
					editor.commit();					
				}
				adapter.notifyDataSetChanged();
			}
			
		};
		
		radiobuttonkg.setOnClickListener(radiolistener);
		radiobuttonlb.setOnClickListener(radiolistener);
		
		ArrayList<WeightItem> list = new ArrayList<WeightItem>();
		// Builds rows for weeks 0, 2, ... 40; a missing key reads as 0, which means no weight was
		// entered.
		for (int i = 0; i < 21; ++i) {
			WeightItem item = new WeightItem();
			item.week = 2 * i;
			item.weight = sharedPref.getFloat("WT" + item.week, 0);
			list.add(item);
		}
		// With simple_list_item_1, ArrayAdapter shows each row as the text from WeightItem's
		// toString.
		final ArrayAdapter<WeightItem> adapter = new ArrayAdapter<WeightItem>(this.getSherlockActivity(),
				android.R.layout.simple_list_item_1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// alternating background colors for the list rows
				View view = super.getView(position, convertView, parent);
				// Odd positions get one blue and even positions the other, giving alternating row
				// colours.
				if (position % 2 == 1) {
					view.setBackgroundColor(Color.parseColor("#31b6e7"));
				} else {
					view.setBackgroundColor(Color.parseColor("#5fc6ec"));
				}

				return view;
			}
		};

		
		listview.setAdapter(adapter);
		
		// transparent cache color hint
		listview.setCacheColorHint(0);

		/**
		 * on selecting a week in the list a dialog is shown to enter
		 * the weight for that week
		 * */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// Used only to prefill the field; the SET handler later takes the item from the
				// adapter by position.
				final WeightItem item = (WeightItem) parent.getItemAtPosition(position);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(WeightTabFragment.this.getSherlockActivity());

				alertDialog.setTitle("Enter your weight");
				final EditText weightEditText = new EditText(WeightTabFragment.this.getSherlockActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
				weightEditText.setLayoutParams(lp);
				weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

				alertDialog.setView(weightEditText);

				// show the weight with one decimal digit
				int weightInInt = (int) (item.weight * 10) / 10;
				int weightInDecimal = (int) (item.weight * 10) % 10;
				
				// The prefill is truncated to one decimal: 72.46 times 10 is 724.6, cast to 724,
				// giving 72 and 4, so the field shows "72.4". A zero weight shows an empty field.
				weightEditText.setText((item.weight == 0) ? "" : (""+weightInInt+"."+weightInDecimal));
				
				alertDialog.setPositiveButton("SET",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// get the weight as a float
								String weightStr = weightEditText.getText()
										.toString();
								float weightFloat = 0;
								// An empty field leaves weightFloat at 0, which the range checks
								// below reject.
								if (weightStr != null && weightStr.length() > 0) {

									try {
										weightFloat = Float
												.parseFloat(weightStr);

									} catch (NumberFormatException e) {
										Toast.makeText(WeightTabFragment.this.getSherlockActivity(),
												"Please provide valid number!",
												Toast.LENGTH_SHORT).show();
										return;
									}
								}

								// The bounds are inclusive: 45 to 350 for Lb and 20 to 150 for Kg.
								// Out-of-range input shows a toast and returns without saving.
								if(lb_or_kg.equals("Lb")) {
									if ((weightFloat < 45f) || (weightFloat > 350f)) {
										Toast.makeText(WeightTabFragment.this.getSherlockActivity(),
												"Please provide valid number!",
												Toast.LENGTH_SHORT).show();
										return;
									}						
								} else {
									if ((weightFloat < 20f) || (weightFloat > 150f)) {
										Toast.makeText(WeightTabFragment.this.getSherlockActivity(),
												"Please provide valid number!",
												Toast.LENGTH_SHORT).show();
										return;
									}						
								}

								// truncate to one decimal digit
								int weightInInt = (int) (weightFloat * 10) / 10;
								int weightInDecimal = (int) (weightFloat * 10) % 10;
								// Truncates rather than rounds: 65.37 becomes 653, then 65 and 3,
								// so 65.3; 65.39 gives 65.3 too.
								weightFloat = weightInInt + weightInDecimal / 10.0f;

								// Changes the adapter's own item and then notifies it, so the row
								// redraws with the new value.
								WeightItem item = adapter
										.getItem(position);
								item.weight = weightFloat;
								adapter.notifyDataSetChanged();

								final SharedPreferences sharedPref = getSherlockActivity()
										.getSharedPreferences(
												getString(R.string.preference_file_key),
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPref.edit();
								// Same key scheme that onCreate reads and the unit listener
								// rewrites; for example, week 12 is stored as "WT12".
								editor.putFloat("WT" + item.week, weightFloat);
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
		
		getSherlockActivity().findViewById(R.id.viewChart)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The adapter is read before setContentView swaps the layout to the chart.
						ListView listview = (ListView) getSherlockActivity().findViewById(R.id.listView1);
						ListAdapter adapter = listview.getAdapter();

						getSherlockActivity().setContentView(R.layout.activity_sample_chart);
						LinearLayout layout = (LinearLayout) getSherlockActivity().findViewById(R.id.chart);
						// The first click builds the series from the current list values. Later
						// clicks only repaint, with the series data captured on that first click.
						if (mChart == null) {
							initChart();
							addWeightData(adapter);
							
							mChart = ChartFactory.getCubeLineChartView(
									WeightTabFragment.this.getSherlockActivity(), mDataset, mRenderer,
									0.3f);
							layout.addView(mChart);
						} else {
							mChart.repaint();
						}
						MainActivity.isSomethingOnScreen = true;
					}
				});
	
	}

	/**
	 * Adds a single series and its renderer to the shared dataset and renderer. It runs only while
	 * mChart is null; a second call would add another series.
	 */
	private void initChart() {

		mCurrentSeries = new XYSeries("Weeks");
		mDataset.addSeries(mCurrentSeries);

		mCurrentRenderer = new XYSeriesRenderer();
		mCurrentRenderer.setColor(Color.parseColor("#31b6e7"));
		mCurrentRenderer.setDisplayChartValues(true);
		mCurrentRenderer.setDisplayChartValuesDistance(20);
		mCurrentRenderer.setChartValuesSpacing(40);
		mCurrentRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);

		mCurrentRenderer.setDisplayBoundingPoints(true);
		NumberFormat nf = java.text.NumberFormat.getInstance();
		// Chart value labels show at least one fraction digit, so 65 is drawn as 65.0.
		nf.setMinimumFractionDigits(1);
		mCurrentRenderer.setChartValuesFormat(nf);
		mCurrentRenderer.setChartValuesTextSize(20);

		mCurrentRenderer.setFillPoints(true);
		mCurrentRenderer.setPointStyle(PointStyle.CIRCLE);
		mCurrentRenderer.setLineWidth(2);
		// Overrides the spacing of 40 set above; the later value of 5 is the one in effect.
		mCurrentRenderer.setChartValuesSpacing(5);
		mRenderer.addSeriesRenderer(mCurrentRenderer);

		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.BLACK);
		mRenderer.setAxesColor(Color.parseColor("#31b6e7"));
		mRenderer.setAxisTitleTextSize(20);

		mRenderer.setAntialiasing(true);
		mRenderer.setXTitle("Weeks");
		mRenderer.setYTitle("Weight");
		mRenderer.setShowLegend(false);

		mRenderer.setXLabels(10);
		mRenderer.setYLabels(10);

	}

	/**
	 * Plots the week on the x axis and the weight on the y axis. If no weights were entered, the
	 * series stays empty.
	 */
	private void addWeightData(ListAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); ++i) {
			WeightItem item = (WeightItem) adapter.getItem(i);
			// only weeks with an entered weight are plotted
			if (item.weight > 0) {
				mCurrentSeries.add(item.week, item.weight);
			}
		}
	}


}
