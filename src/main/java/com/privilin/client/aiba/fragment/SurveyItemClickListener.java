/*
 * Opens a tapped survey in AiBaWebViewActivity. The survey at the tapped position is taken from
 * content.surveys. Its url is stored in the activity's surveyText and then passed as the "url"
 * extra, together with content_type 3.
 */
package com.privilin.client.aiba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privilin.client.aiba.activity.AiBaWebViewActivity;
import com.privilin.client.aiba.model.Survey;

//调查条目点击
class SurveyItemClickListener implements AdapterView.OnItemClickListener {
    final SurveyContent content;
    SurveyItemClickListener(SurveyContent content) {
        this.content = content;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into surveys, so the list view must show those
        // items in the same order with no rows ahead of them.
        Intent intent = new Intent(content.activity, AiBaWebViewActivity.class);
        intent.putExtra("content_type", 3);
        //得到点击的调查
        Survey survey = (Survey) content.surveys.get(position);
        //将调查链接传给下一个页面
        content.activity.surveyText = survey.url;
        intent.putExtra("url", content.activity.surveyText);
        content.startActivity(intent);
    }
}
