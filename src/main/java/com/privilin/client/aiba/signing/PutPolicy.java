/*
 * Builds an upload policy as JSON and turns it into a signed upload token. Callers set scope and
 * any optional public fields, then call uploadToken. uploadToken stamps a deadline, serializes the
 * policy through toJson and hands the UTF-8 bytes to sign. sign URL-safe Base64-encodes the policy
 * and computes an HMAC-SHA1 over that text with the AppConfig.qiniuSk bytes. It then joins the
 * AppConfig.qiniuAk bytes, the encoded signature and the encoded policy with colons.
 */
package com.privilin.client.aiba.signing;

import com.privilin.client.aiba.AppConfig;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONStringer;

public class PutPolicy {
	public String scope;
	/**
	 * Lifetime of the token in seconds, added to the current time. A value of 0 is replaced by
	 * 3600 in uploadToken.
	 */
	public long expiresInSeconds = 3600;

	// 以下参数可选
	public String callbackUrl;
	public String callbackBody;
	public String returnUrl;
	public String returnBody;
	public String asyncOps;
	public String endUser;
	public String transform;
	public String persistentNotifyUrl;
	public String persistentOps;
	public long fopTimeout;
	public String saveKey;
	public int insertOnly;
	public int detectMime;
	public String mimeLimit;
	public long fsizeLimit;

	/**
	 * Unix time in seconds, set only by uploadToken. Calling toJson directly beforehand writes
	 * whatever value it holds, 0 at first.
	 */
	private long deadline;

	public PutPolicy(String scope) {
		this.scope = scope;
	}

	public String toJson() throws JSONException {
		JSONStringer stringer = new JSONStringer();
		stringer.object();

		// Scope and deadline are always written. The other fields appear only when they are
		// non-empty strings or positive numbers, so unset fields are left out of the JSON.
		stringer.key("scope").value(this.scope);
		if (callbackUrl != null && callbackUrl.length() > 0)
			stringer.key("callbackUrl").value(this.callbackUrl);
		if (callbackBody != null && callbackBody.length() > 0)
			stringer.key("callbackBody").value(this.callbackBody);
		if (returnUrl != null && returnUrl.length() > 0)
			stringer.key("returnUrl").value(this.returnUrl);
		if (returnBody != null && returnBody.length() > 0)
			stringer.key("returnBody").value(this.returnBody);
		if (asyncOps != null && asyncOps.length() > 0)
			stringer.key("asyncOps").value(this.asyncOps);
		if (saveKey != null && saveKey.length() > 0)
			stringer.key("saveKey").value(this.saveKey);
		if (insertOnly > 0)
			stringer.key("insertOnly").value(this.insertOnly);
		if (detectMime > 0)
			stringer.key("detectMime").value(this.detectMime);
		if (fsizeLimit > 0)
			stringer.key("fsizeLimit").value(this.fsizeLimit);
		if (mimeLimit != null && mimeLimit.length() > 0)
			stringer.key("mimeLimit").value(this.mimeLimit);
		if (endUser != null && endUser.length() > 0)
			stringer.key("endUser").value(this.endUser);
		if (persistentNotifyUrl != null && persistentNotifyUrl.length() > 0)
			stringer.key("persistentNotifyUrl").value(this.persistentNotifyUrl);
		if (persistentOps != null && persistentOps.length() > 0)
			stringer.key("persistentOps").value(this.persistentOps);
		if (transform != null && transform.length() > 0)
			stringer.key("transform").value(this.transform);
		if (fopTimeout > 0)
			stringer.key("fopTimeout").value(this.fopTimeout);

		stringer.key("deadline").value(this.deadline);
		stringer.endObject();
		return stringer.toString();
	}

	public String uploadToken() throws SigningException, JSONException {
		if (this.expiresInSeconds == 0) {
			this.expiresInSeconds = 3600;
		}
		// For example, 5,000,000 ms gives 5000 s, and with the default 3600 the deadline is 8600.
		this.deadline = System.currentTimeMillis() / 1000 + this.expiresInSeconds;
		return PutPolicy.sign(UrlSafeBase64.getUtf8Bytes(this.toJson()));
	}

	public static String sign(byte[] data) throws SigningException {
		// getBytes without a charset uses the platform default encoding.
		final byte[] qiniuAK = AppConfig.qiniuAk.getBytes();
		final byte[] qiniuSK = AppConfig.qiniuSk.getBytes();
		String sdata = null;
		try {
			byte[] encodedPutPolicyData = UrlSafeBase64.encode(data);
			Mac sha1Mac = Mac.getInstance("HmacSHA1");

			// 计算出hmac
			sha1Mac.init(new SecretKeySpec(qiniuSK, "HmacSHA1"));
			// The MAC covers the Base64 text of the policy, not the raw JSON bytes.
			byte[] signed = sha1Mac.doFinal(encodedPutPolicyData);
			byte[] encodedSign = UrlSafeBase64.encode(signed);

			// token = accessKey:encodedSign:encodedPutPolicyData
			// The encoded signature is 28 characters; the second separator follows it.
			byte[] token = new byte[qiniuAK.length + 30 + encodedPutPolicyData.length];
			System.arraycopy(qiniuAK, 0, token, 0, qiniuAK.length);
			token[qiniuAK.length] = ':';
			System.arraycopy(encodedSign, 0, token, qiniuAK.length + 1, encodedSign.length);
			token[qiniuAK.length + 29] = ':';
			System.arraycopy(encodedPutPolicyData, 0, token, qiniuAK.length + 30, encodedPutPolicyData.length);

			sdata = new String(token, "utf-8");
		} catch (Exception e) {
			// Any failure here, such as an unknown algorithm, a bad key or an encoding error,
			// reaches the caller as this checked exception with the cause attached.
			throw new SigningException("Fail to sign with data!", e);
		}
		return sdata;
	}
}
