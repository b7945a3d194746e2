/*
 * Turns a weather XML response into a list of Weather objects with an XML pull parser. Each
 * yesterday or weather start tag begins a new object, and the date, high, low and type tags inside
 * fill it. The matching end tag stamps the object with the last city name seen and appends it. Day
 * and night tags set a flag that routes the next type text, and an index name matching the checked
 * literal routes the next value text to the list's second entry.
 */
package com.privilin.client.aiba.util;

import android.util.Xml;

import com.privilin.client.aiba.model.Weather;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherParser {
	public List<Weather> parseWeather(String result) throws ClientException{
		List<Weather> weatherList = new ArrayList<Weather>();
		Weather weather = null;

		String date = "";// 存放中间变量日期
		String type;// 天气类型
		String high;// 最高温度
		String low;// 最低温度
		String cityname = "";// 存放城市名称中间变量
		String zhishu = "";// 存放指数中间变量
		// The flag is reset to 0 when each forecast ends, so a type outside a day or night element
		// is ignored.
		int flag = 0;// 1白天，2夜间，其余为未定
		Boolean tag_hasZhishu = false;// 指数标签
		try {
			// 将文字流转换为WeatherEntity
			InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
			// A placeholder Weather lets tags that appear before the first forecast element be set
			// without a null check; it is replaced when the first forecast element starts.
			weather = new Weather();
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int eventCode = xpp.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					// An error element stops parsing, with its text as the ClientException
					// message.
					if (xpp.getName().equals("error")) {
						xpp.next();
						throw new ClientException(xpp.getText());
					}
					if (xpp.getName().equals("city")) {
						// next moves to the text event after the start tag, so getText returns the
						// element's content.
						xpp.next();
						cityname = xpp.getText(); // 获得城市名称
					} else if (xpp.getName().equals("yesterday")
							|| xpp.getName().equals("weather")) {
						weather = new Weather(); // 建立一个新的WeatherEntity
					} else if (xpp.getName().equals("date_1")) {
						xpp.next();
						date = xpp.getText();// 获得日期
						weather.setDate(date);
					} else if (xpp.getName().equals("high_1")) {
						xpp.next();
						high = xpp.getText(); // 获得高温
						weather.setHigh(high);
					} else if (xpp.getName().equals("low_1")) {
						xpp.next();
						low = xpp.getText(); // 获得低温
						weather.setLow(low);
					} else if (xpp.getName().equals("day_1")) {
						flag = 1;
					} else if (xpp.getName().equals("night_1")) {
						flag = 2;
					} else if (xpp.getName().equals("type_1")) {
						xpp.next();
						type = xpp.getText(); // 获得天气类型
						if (flag == 1) {
							weather.setDayType(type);
						} else if (flag == 2) {
							weather.setNightType(type);
						}
					} else if (xpp.getName().equals("date")) {
						xpp.next();
						date = xpp.getText();// 获得日期
						weather.setDate(date);
					} else if (xpp.getName().equals("high")) {
						xpp.next();
						high = xpp.getText(); // 获得高温
						weather.setHigh(high);
					} else if (xpp.getName().equals("low")) {
						xpp.next();
						low = xpp.getText(); // 获得低温
						weather.setLow(low);
					} else if (xpp.getName().equals("day")) {
						flag = 1;
					} else if (xpp.getName().equals("night")) {
						flag = 2;
					} else if (xpp.getName().equals("type")) {
						xpp.next();
						type = xpp.getText(); // 获得天气类型
						if (flag == 1) {
							weather.setDayType(type);
						} else if (flag == 2) {
							weather.setNightType(type);
						}
					} else if (xpp.getName().equals("name")) {
						// 以下代码用于解析指数
						xpp.next();
						if (xpp.getText().equals("洗车指数")) {
							tag_hasZhishu = true;
						}
					} else if (tag_hasZhishu
							&& xpp.getName().equals("value")) {
						xpp.next();
						zhishu = xpp.getText();
						// This writes to index 1, so at least two forecasts must already be in the
						// list, or get throws IndexOutOfBoundsException.
						weatherList.get(1).setXichezhishu(zhishu);

						tag_hasZhishu = false;
					}

					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals("yesterday")
							|| xpp.getName().equals("weather")) {
						// 将后续的设置完整，加入List
						weather.setCity(cityname);
						weatherList.add(weather);
						flag = 0;
					}
					break;
				}
				eventCode = xpp.next();
			}
			inputStream.close();
		} catch (IOException e) {
			throw new ClientException("数据编码错误");
		} catch (XmlPullParserException e) {
			throw new ClientException("数据解析错误");
		} 
		return weatherList;
	}
}
