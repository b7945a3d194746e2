/*
 * Main-thread side of the bulk command test in CommandSendFragment, fed by CommandSendTimerTask
 * and CountdownThread. Code 9988 refreshes the test button with the sent counter. Code 101 opens a
 * loading dialog for the result wait. Code 100 records the end time and shows the sent count, the
 * dispatcher's summary and the start and end times.
 */
package com.privilin.client.activity.maintab;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommandSendHandler extends Handler {
    final CommandSendFragment fragment;

    CommandSendHandler(CommandSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The button shows AppState.commandSnSeq minus 10000, e.g. 10025 shows "25".
            case 9988:
                ((Button) fragment.rootView.findViewById(R.id.testCommandBtn)).setText("" + (AppState.commandSnSeq - 10000));
                break;
            case 101:
                LoadingDialogs.showLoading(fragment.activity, "70s后显示结果");
                // also refreshes the counter on the test button
                ((Button) fragment.rootView.findViewById(R.id.testCommandBtn)).setText("" + (AppState.commandSnSeq - 10000));
                break;
            case 100:
                // The end time is taken when message 100 is handled, that is, when
                // CountdownThread's 70-second wait ends, and is formatted as yy-MM-dd HH:mm:ss.
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                fragment.endTime = sdf.format(new Date());
                // The sent count is totalCount minus the remaining AppState.commandsToSend, e.g. 100
                // planned with 0 left reports 100.
                new AlertDialog.Builder(fragment.activity)
                        .setTitle("执行结果")
                        .setMessage("发送了" + (fragment.totalCount - AppState.commandsToSend) + "条," + MessageDispatcher.getSummary() + "\n开始时间:" + fragment.startTime + "\n结束时间:" + fragment.endTime)
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
                // Closes the loading dialog that message 101 opened, now that the result dialog is
                // up.
                LoadingDialogs.dismissAll();
                break;
        }
    }
}
