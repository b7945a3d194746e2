/* Stand-in for the iFlytek speech SDK (not served by any registry): what a speech request reports. */
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
