/*
 * Serializable holder of a call letter, a total count, a rank, an oil value and a type. It also
 * computes a percentage-style score from the rank and total.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class OilRankDetalBean implements Serializable {

	private static final long serialVersionUID = -4576276860875801176L;
	private String  callLetter;
	int totalNum;
	int rankNum;
	double oil;
	int type;

	public String getCallLetter() {
		return callLetter;
	}

	public void setCallLetter(String callLetter) {
		this.callLetter = callLetter;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public double getOil() {
		return oil;
	}

	public void setOil(double oil) {
		this.oil = oil;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Counts whole tenths of the total, with integer division. For example, rank 35 of 100 gives
	 * 70, rank 1 of 100 gives 100, and rank 5 of 5 gives 0.
	 */
	public int getRankPourcentage() {
		// A zero total would divide by zero. The method instead overwrites the field itself, so
		// later reads see the new total: rank 0 gives total 1 and a score of 100, while rank 3
		// gives total 3 and a score of 0.
		if (totalNum == 0) { 
			if (rankNum==0){
				totalNum=1;
			}else {
				totalNum = rankNum;
			}
		}
		int a = rankNum * 10 / totalNum;
		// For 0 ≤ rankNum ≤ totalNum, the result steps down from 100 to 0 in tens.
		return 100 - a * 10;
	}

}
