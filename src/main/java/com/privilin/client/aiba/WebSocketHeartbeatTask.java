/*
 * Sends a periodic keep-alive over the shared WebSocket service. Each run re-sends an add-monitor
 * request for the selected vehicle's call letter, then sends a heartbeat.
 */
package com.privilin.client.aiba;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;

import java.util.TimerTask;

public class WebSocketHeartbeatTask extends TimerTask {

    @Override
    public void run() {
        // An exception escaping run() would end the Timer's thread and cancel every later run, so
        // failures are caught here.
        try {
            WebSokectService service = WebSokectService.getInstance();
            String userID = AppState.getSelectedVehicle().getCallLetter();
            service.sendAddMonitor(userID);
            service.sendHeartbeat();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
