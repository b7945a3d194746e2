/*
 * Runs on the Timer's background thread and never touches views itself. After each tick it posts
 * 9988 to the fragment's handler so CommandSendHandler refreshes the counter. When nothing is left
 * to send, it hands over to CountdownThread.
 */
package com.privilin.client.activity.maintab;

import android.os.AsyncTask;
import android.os.Message;

import com.privilin.client.appengine.session.AppState;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.TimerTask;

/**
 * On each tick, sends one command while AppState.commandsToSend is positive. At zero or below it stops
 * the timer and starts the 70-second countdown.
 */
class CommandSendTimerTask extends TimerTask {
    final CommandSendFragment fragment;

    CommandSendTimerTask(CommandSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppState.commandsToSend <= 0) {
            // The timer and this task are both cancelled and their fields nulled, so no further
            // ticks arrive and the fragment holds no stale references.
            fragment.timer.cancel();
            fragment.timerTask.cancel();
            fragment.timer = null;
            fragment.timerTask = null;
            Message msg = new Message();
            msg.what = 9988;
            fragment.handler.sendMessage(msg);
            fragment.countdownThread = new CountdownThread(this);
            fragment.countdownThread.start();
        } else {
            // Each tick starts one asynchronous SendCommandTask with "123456" and DEFAULT_COMMAND.
            // This class never lowers commandsToSend, so the loop ends only when that count
            // reaches zero elsewhere.
            CommandSendFragment.SendCommandTask task1 = fragment.new SendCommandTask("123456", CommandSendFragment.DEFAULT_COMMAND);
            String[] task1Params = new String[]{""};
            if (!(task1 instanceof AsyncTask)) {
                task1.execute(task1Params);
            } else {
                NBSAsyncTaskInstrumentation.execute(task1, task1Params);
            }
            Message msg = new Message();
            msg.what = 9988;
            fragment.handler.sendMessage(msg);
        }
    }
}
