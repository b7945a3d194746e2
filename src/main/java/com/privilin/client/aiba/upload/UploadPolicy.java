package com.privilin.client.aiba.upload;

import com.privilin.client.aiba.signing.PutPolicy;

/** The upload token's policy under the name the upload screens use. */
public class UploadPolicy extends PutPolicy {
	public UploadPolicy(String scope) {
		super(scope);
	}
}
