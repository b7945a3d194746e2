/* Stand-in for the Umeng feedback SDK (not served by any registry): a plain screen for one conversation: its
   messages in a list, a text box and a send button; what is sent is kept on this machine (see Conversation). */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment {
    private Conversation conversation;
    private ArrayAdapter<String> adapter;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversation = new Conversation(getActivity(), getArguments().getString("conversation_id"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        input.setHint("请输入您的意见");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    conversation.addUserReply(text);
                    input.setText("");
                    refresh();
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        refresh();
        return root;
    }

    /**
     * The list holds only the texts this user stored for the conversation, and no developer reply
     * ever shows here. The Umeng fragment, by contrast, syncs the conversation with its server.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(conversation.getReplies());
        }
    }
}
