package com.privilin.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The input checks the sign-in, registration and password screens rest on, and the date and number
 * texts that are stored, sent to the server and shown.
 */
public class AppUtilsTest {

	@Test
	public void phoneNumbersAreElevenDigitMobileNumbers() {
		assertTrue(AppUtils.isPhoneNumber("13800138000"));
		assertTrue(AppUtils.isPhoneNumber("19912345678"));
		assertFalse(AppUtils.isPhoneNumber("1380013800"));
		assertFalse(AppUtils.isPhoneNumber("138001380001"));
		assertFalse(AppUtils.isPhoneNumber("12800138000"));
		assertFalse(AppUtils.isPhoneNumber("0755-0000000"));
		assertFalse(AppUtils.isPhoneNumber(null));
	}

	@Test
	public void emailsNeedNameAtDomainDotSuffix() {
		assertTrue(AppUtils.isEmail("owner.one@example.com"));
		assertTrue(AppUtils.isEmail("ab@mail.example.cn"));
		assertFalse(AppUtils.isEmail("owner@example"));
		assertFalse(AppUtils.isEmail("owner.example.com"));
		assertFalse(AppUtils.isEmail("13800138000"));
		assertFalse(AppUtils.isEmail(null));
	}

	@Test
	public void passwordsAndCodesAreCheckedByLengthAndDigits() {
		assertTrue(AppUtils.isValidPassword("abc12!", 16, 6));
		assertTrue(AppUtils.isValidPassword("abcdefghij123456", 16, 6));
		assertFalse(AppUtils.isValidPassword("abc12", 16, 6));
		assertFalse(AppUtils.isValidPassword("abcdefghij1234567", 16, 6));
		assertFalse(AppUtils.isValidPassword(null, 16, 6));
		assertTrue(AppUtils.isDigits("0451"));
		assertFalse(AppUtils.isDigits("04a1"));
		assertFalse(AppUtils.isDigits(""));
	}

	@Test
	public void datesRoundTripToTheSecond() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2016, Calendar.JUNE, 17, 8, 5, 9);
		calendar.set(Calendar.MILLISECOND, 0);
		String text = AppUtils.formatDate(calendar.getTime());
		assertEquals("2016-06-17 08:05:09", text);
		assertEquals(calendar.getTime(), AppUtils.parseDate(text));
		// The history query appends ":00" to a picked "yyyy-MM-dd HH:mm" and to a formatted date.
		Date withSuffix = AppUtils.parseDate(text + ":00");
		assertEquals(calendar.getTime(), withSuffix);
		assertNull(AppUtils.parseDate("17/06/2016"));
	}

	@Test
	public void numbersAreRoundedHalfUp() {
		assertEquals("130", AppUtils.formatNumber(130));
		assertEquals("7.5", AppUtils.formatNumber(7.5));
		assertEquals("7.46", AppUtils.formatNumber(7.456));
		assertEquals("7.00", AppUtils.formatPrice(7));
		assertEquals("6.35", AppUtils.formatPrice(6.346));
		assertEquals(8.5, AppUtils.round(8.46), 0);
		assertEquals(7.46, AppUtils.round2(7.456), 0);
	}
}
