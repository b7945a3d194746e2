/* Stand-in for the Umeng update SDK (not served by any registry): a newer version on offer. */
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String updateLog;
    public final String path;

    UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
