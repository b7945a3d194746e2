/*
 * Fetches the current user's surveys on a background AsyncTask through ServerApi.getSurveyList and
 * shows their titles in a plain ArrayAdapter list. The full Survey objects are kept in surveys in
 * the same order as the titles, so a row's position matches its Survey in that list. A failed
 * fetch shows the error message as a toast and leaves the list as it was.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaSurveyActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.Survey;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's surveys (user/getSurveyList) by title; a tap opens the survey's page.
 */
public class SurveyContent extends BaseFragment {

    AiBaSurveyActivity activity;
    List<Survey> surveys = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        // Must be attached to an AiBaSurveyActivity. onAttach runs before onCreateView, which
        // needs this activity for the adapter.
        this.activity = (AiBaSurveyActivity) ac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_survey_content_layout, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.survey_list);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        adapter = new ArrayAdapter<>(activity, R.layout.aiba_survey_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SurveyItemClickListener(this));
        new SurveyLoadTask().execute();
        return rootView;
    }

    class SurveyLoadTask extends AsyncTask<Void, Void, List<Survey>> {
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes that write
         * visible on the main thread.
         */
        private String error;

        @Override
        protected List<Survey> doInBackground(Void... params) {
            try {
                return ServerApi.getSurveyList(AppState.getUser().uid);
            } catch (ClientException e) {
                error = e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Survey> result) {
            if (result == null) {
                ToastUtil.showShortToast(error);
                return;
            }
            surveys = result;
            // The adapter is cleared and refilled, so its titles match the replaced surveys list
            // index for index.
            adapter.clear();
            for (Survey survey : result) {
                adapter.add(survey.title);
            }
            emptyView.setText("暂无调查问卷");
            // The empty notice shows only when the server returned zero surveys.
            emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
