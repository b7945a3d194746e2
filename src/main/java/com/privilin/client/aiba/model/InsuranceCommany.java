/*
 * Holds an insurance company's id and name; both default to empty strings, which the getters
 * return when nothing fills them.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

/**
 * An insurance company as common/insuranceList gives it.
 */
public class InsuranceCommany implements Serializable {
	private static final long serialVersionUID = 1L;
	private String insurance_id = "";
	private String insurance_name = "";

	public String getInsuranceId() {
		return insurance_id;
	}

	public String getInsuranceName() {
		return insurance_name;
	}
}
