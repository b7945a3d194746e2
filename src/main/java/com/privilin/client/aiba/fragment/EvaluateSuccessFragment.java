/*
 * Shows the screen that follows a submitted evaluation, with two clickable text views and a list.
 * onAttach keeps the host, which must be an AiBaServiceEvaluateActivity or the cast throws
 * ClassCastException. onCreateView inflates the layout, and onViewCreated wires the click handlers
 * and gives the list an adapter with zero rows, so the list stays empty. One click opens
 * MainActivity and closes the host; the other only closes the host.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaServiceEvaluateActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EvaluateSuccessFragment extends BaseFragment implements View.OnClickListener {
	/** 声明变量 **/
	private AiBaServiceEvaluateActivity activity;
	private FragmentManager fragmentManager;
	private View rootView;
	private ListView listView;
	private EmptyAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AiBaServiceEvaluateActivity) activity;
		fragmentManager = ((AiBaServiceEvaluateActivity) activity).getSupportFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with the activity saved in onAttach instead of the supplied inflater;
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		rootView = LayoutInflater.from(activity).inflate(R.layout.aiba_frag_evaluate_success, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	/**
	 * Runs from onViewCreated, so rootView has already been set by onCreateView.
	 */
	private void initViews() {
		rootView.findViewById(R.id.tv_my_evaluate).setOnClickListener(this);
		rootView.findViewById(R.id.tv_evaluate_back_home).setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.lv_order_not_evaluate);
		adapter = new EmptyAdapter();
		listView.setAdapter(adapter);

	}

	/**
	 * getCount returns 0, so the ListView never asks for a row and getView and getItem are never
	 * reached.
	 */
	class EmptyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// MainActivity starts before the host finishes, so the user lands on the main screen.
		case R.id.tv_evaluate_back_home:
			Intent intent=new Intent(activity, MainActivity.class);
			startActivity(intent);;
			activity.finish();
			break;
		case R.id.tv_my_evaluate:
			// Only closes the host, which returns to whatever activity sits below it.
			activity.finish();
			break;
		default:
			break;
		}

	}
}
