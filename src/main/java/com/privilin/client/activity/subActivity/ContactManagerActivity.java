/*
 * Loads the phone's contacts on a SyncTask thread when the screen opens, and again after the user
 * confirms a sync. The thread starts a progress thread beside the load and posts the new list to
 * the main thread. It then runs CallLetterThread on itself to get the server's count. Results
 * reach the screen through uiHandler messages and the package-level methods below.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.ContactBean;
import com.privilin.client.contactutil.ContactLoader;
import com.privilin.moofun.R;

import java.util.ArrayList;

/**
 * The phone's contacts beside the count the server keeps for the selected car (云端). Syncing reads the
 * phone's contacts again and asks the server for its count.
 */
public class ContactManagerActivity extends BaseActivity implements View.OnClickListener {
    final Handler uiHandler = new ContactHandler(this);
    TextView cloudCountView;
    TextView lastStampView;
    String lastStamp;
    String uploadVersion;
    /**
     * This is the adapter's backing list, and the adapter reads it on the main thread, so the list
     * is changed only inside runOnUiThread.
     */
    ArrayList<ContactBean> contactList = new ArrayList<ContactBean>();
    private TextView localCountView;
    private ContactAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_manager_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_center_tv)).setText("通讯录");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        cloudCountView = (TextView) findViewById(R.id.contact_cloud_count);
        lastStampView = (TextView) findViewById(R.id.contact_last_stamp);
        localCountView = (TextView) findViewById(R.id.contact_local_count);
        findViewById(R.id.contact_sync_butn).setOnClickListener(this);
        adapter = new ContactAdapter();
        ((ListView) findViewById(R.id.contact_list)).setAdapter(adapter);
        new SyncTask().start();
    }

    @Override
    public void onClick(View v) {
        // The sync button asks for confirmation first. Any other click here comes from the back
        // button and closes the screen.
        if (v.getId() == R.id.contact_sync_butn) {
            adapter.confirmSync();
        } else {
            finish();
        }
    }

    void onConfirmed() {
        new SyncTask().start();
    }

    void setCloudEmpty(boolean empty) {
        cloudCountView.setEnabled(!empty);
    }

    void showLoading(boolean show) {
        findViewById(R.id.title_progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showContactCount(int count) {
        // For example, a count of 42 shows 42 above 本机. The adapter is then told that the list
        // changed.
        localCountView.setText(count + "\n本机");
        adapter.notifyDataSetChanged();
    }

    class ContactAdapter extends ArrayAdapter<ContactBean> {
        final ContactManagerActivity activity = ContactManagerActivity.this;

        ContactAdapter() {
            super(ContactManagerActivity.this, android.R.layout.simple_list_item_1, contactList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base class builds the simple one-line row, and then its text is set to the
            // contact's name rather than the object's toString.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getContactName());
            return view;
        }

        void confirmSync() {
            new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否同步本机通讯录？")
                    .setPositiveButton("确定", new ContactManagerConfirmListener(this))
                    .setNegativeButton("取消", new ContactManagerDismissListener(this)).create().show();
        }
    }

    /** Reads the phone's contacts (progress each second while it runs), then the server's count. */
    class SyncTask extends Thread {
        /**
         * The flag is volatile, so a thread holding this task, such as the progress thread given
         * it, sees false as soon as the load ends.
         */
        volatile boolean running = true;

        @Override
        public void run() {
            new ContactProgressThread(this).start();
            ArrayList<ContactBean> contacts = ContactLoader.loadContacts(ContactManagerActivity.this);
            running = false;
            uiHandler.sendEmptyMessage(3);
            // The list swap and message 5 are posted to the main thread, so the adapter never sees
            // a half-filled list.
            runOnUiThread(() -> {
                contactList.clear();
                contactList.addAll(contacts);
                uiHandler.sendEmptyMessage(5);
            });
            // This calls run, not start, so the server count is asked for on this same thread,
            // after the list update was posted but not necessarily applied.
            new CallLetterThread(ContactManagerActivity.this).run();
        }

        void publishProgress(Integer[] progress) {
            uiHandler.sendEmptyMessage(2);
        }
    }
}
