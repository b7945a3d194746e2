/*
 * Runs as a TimerTask that compares the activity's currentState and targetState entries for temp,
 * cycleMode, blowMode and command, and sends the target command through the activity when any pair
 * differs. When the current command is 101 and the target is 102, it sends the existing
 * commandParams untouched. Otherwise it rebuilds commandParams with three values in the order
 * temp, cycleMode, blowMode.
 */
package com.privilin.client.activity.subActivity;

import java.util.TimerTask;

/**
 * 空调同步任务
 */
class AirconditionSyncTask extends TimerTask {
    final AirconditionControllActivity activity;

    AirconditionSyncTask(AirconditionControllActivity airconditionControllActivity) {
        this.activity = airconditionControllActivity;
    }

    @Override
    public void run() {
        // Nothing is sent when all four pairs match, so repeated timer runs do nothing until
        // targetState changes.
        if (activity.currentState.get("temp") != activity.targetState.get("temp")
                || activity.currentState.get("cycleMode") != activity.targetState.get("cycleMode")
                || activity.currentState.get("blowMode") != activity.targetState.get("blowMode")
                || activity.currentState.get("command") != activity.targetState.get("command")) {

            if (activity.currentState.get("command").intValue() == 101
                    && activity.targetState.get("command").intValue() == 102) {
                activity.sendCommand(activity.targetState.get("command"), activity.commandParams);
            } else {
                activity.commandParams.clear();

                // 只下发有变化的参数，未变化的参数为0
                int temp = 0;
                int windcir = 0;
                int winddir = 0;
                if (activity.currentState.get("temp") != activity.targetState.get("temp")) {
                    temp = activity.targetState.get("temp");
                }
                if (activity.currentState.get("blowMode") != activity.targetState.get("blowMode")) {
                    winddir = activity.targetState.get("blowMode");
                }
                if (activity.currentState.get("cycleMode") != activity.targetState.get("cycleMode")) {
                    windcir = activity.targetState.get("cycleMode");
                }

                // The order matters: temp, then cycleMode (windcir), then blowMode (winddir), each
                // as a decimal string. Example: current temp 24 and target 26, with both modes
                // unchanged, gives the list "26", "0", "0".
                activity.commandParams.add("" + temp);
                activity.commandParams.add("" + windcir);
                activity.commandParams.add("" + winddir);

                activity.sendCommand(activity.targetState.get("command"), activity.commandParams);
            }
        }
    }
}
