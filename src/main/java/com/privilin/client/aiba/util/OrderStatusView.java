/*
 * Turns a numeric order status into a label and a text color on a given TextView. The single
 * static method picks a case by status and sets both text and color. Several codes share a label
 * or a color, and codes outside 1 to 16 change nothing.
 */
package com.privilin.client.aiba.util;

import android.graphics.Color;
import android.widget.TextView;

public class OrderStatusView {

    // Sets the order status label and its color for the given status code.
    public static void showStatus(TextView orderStatus, int status){
        // Each case sets both the text and the color, because a reused TextView would otherwise
        // keep the color of the order it showed before.
        switch (status) {

            case 1:

                orderStatus.setText("已发起");
                // Color.parseColor reads the "#rrggbb" hex into an opaque ARGB int, and a
                // malformed string would throw IllegalArgumentException when the status is shown.
                orderStatus.setTextColor(Color.parseColor("#169e49"));
                break;

            case 2:

                orderStatus.setText("未成功");
                orderStatus.setTextColor(Color.parseColor("#fc3d41"));
                break;

            case 3:

                orderStatus.setText("已接受");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 4:

                orderStatus.setText("待评价");
                orderStatus.setTextColor(Color.parseColor("#f98700"));
                break;

            case 5:


                orderStatus.setText("已评价");
                orderStatus.setTextColor(Color.parseColor("#9d9d9d"));
                break;

            case 6:

                orderStatus.setText("待取车");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 7:

                orderStatus.setText("服务中");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            // Codes 7, 8, 9 and 12 all get the same label and the blue #149aeb, so the view cannot
            // tell them apart.
            case 8:

                orderStatus.setText("服务中");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 9:

                orderStatus.setText("服务中");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 10:

                orderStatus.setText("待付款");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 11:

                orderStatus.setText("待送车");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 12:

                orderStatus.setText("服务中");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 13:

                orderStatus.setText("已取消");
                orderStatus.setTextColor(Color.parseColor("#fc3d41"));
                break;

            case 14:


                orderStatus.setText("变更中");
                orderStatus.setTextColor(Color.parseColor("#169F19"));
                break;

            case 15:

                // Code 15 repeats code 3's label and color exactly.
                orderStatus.setText("已接受");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;

            case 16:


                orderStatus.setText("付款中");
                orderStatus.setTextColor(Color.parseColor("#149aeb"));
                break;
            // Any other code, including 0 or a negative value, ends here and leaves the TextView's
            // current text and color in place.
            default:
        }

    }

}
