/*
 * Gives Gson the ExamConfigBean type for decoding the ECU configuration reply.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.ExamConfigBean;
import com.networkbench.com.google.gson.reflect.TypeToken;

final class ExamConfigTypeToken extends TypeToken<ExamConfigBean> {
}
