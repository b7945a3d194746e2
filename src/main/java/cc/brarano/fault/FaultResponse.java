/*
 * Carries a success flag, a message and a list of FaultItem entries for a fault request. It also
 * offers a prebuilt failed-network result and a check that text parses as a JSON object.
 */
package cc.brarano.fault;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FaultResponse {
    private Boolean success;
    private String message;
    private List<FaultItem> items;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FaultItem> getItems() {
        return items;
    }

    public void setItems(List<FaultItem> items) {
        this.items = items;
    }

    /**
     * Items is an empty list rather than null, so callers can iterate the result directly.
     */
    public static FaultResponse networkError() {
        FaultResponse response = new FaultResponse();
        response.setSuccess(false);
        response.setMessage("网络请求出错,请查看网络链接");
        response.setItems(new ArrayList<FaultItem>());
        return response;
    }

    /**
     * Whether the text is a JSON object.
     */
    public static boolean isValidJson(String json) {
        try {
            // Text that fastjson cannot parse as an object throws, and that case is reported as
            // false.
            return JSON.parseObject(json) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
