/*
 * Provides static helpers for unit and screen measurement, stream and file handling, text
 * formatting, and storing location and OBD readings. Location and OBD data pass through one
 * SharedPreferences file named "PREFERENCE" and through AppState's static fields. saveLocation
 * writes the coordinates and the matched city, and restoreLocation reads the same keys back.
 * saveObdInfo suffixes each key with the selected vehicle's call letter. saveLocation resolves
 * city names through matchCity against CityDataStore, which must already be filled for a city to
 * be stored, and every file helper builds on getAppSubDir under an "autoapp" folder on external
 * storage.
 */
package com.privilin.client.aiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.amap.api.location.AMapLocation;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.model.Car;
import com.privilin.client.aiba.model.CitySortList;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.bean.VehicleListItemBean;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用程序工具类
 *
 */
public class AppUtils {

    //屏幕宽度缓存
    private static int screenWidthCache;

    /**
     * Both screen caches use zero to mean "not yet read". Once set, getScreenWidth and
     * getScreenHeight keep returning the first value even if the display metrics later change, for
     * example after rotation.
     */
    private static int screenHeightCache;

    public static String defaultText = "";



    /**
     * Dp 转px
     *
     * @param dpValue    dp值
     * @param appContext 应用程序上下文
     */
    public static int dpToPx(float dpValue, Context appContext) {
        // applyDimension multiplies by the display density and the cast truncates, so 10.5 dp at
        // density 1.5 gives 15.75 and returns 15.
        Resources r = appContext.getResources();

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                r.getDisplayMetrics()
        );

    }


    /**
     * px转Dp
     *
     * @param pxValue 像素值
     * @param apolicationContext 上下文
     */
    public static int pxToDp(float pxValue, Context apolicationContext) {
        final float scale = apolicationContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive input to the nearest integer: 46 px at
        // density 1.5 gives 30.67 + 0.5 = 31.17, which returns 31.
        return (int) (pxValue / scale + 0.5F);
    }


    /**
     * 得到屏幕宽度
     */
    public static int getScreenWidth(Context appContext) {
        if (screenWidthCache==0) {
            DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            screenWidthCache = displayMetrics.widthPixels;
        }

        return screenWidthCache;
    }

    public static int getScreenHeight(Context appContext) {

        if (screenHeightCache==0) {
            DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            screenHeightCache = displayMetrics.heightPixels;
        }

        return screenHeightCache;
    }


    /**
     * 格式化文件大小
     * @param fileSize 字节数
     */
    public static String formatFileSize(long fileSize) {
        String sizeText;
        // Below 1 MiB the KB count is truncated, so 1023 bytes shows "0K" and 1048575 shows
        // "1023K". From 1048576 up the size is in MB with one decimal, so 1572864 gives "1.5M".
        // String.format uses the default locale, so the decimal mark follows it.
        if (fileSize < 1024 * 1024) { //大小小于M,以kb为单位
            long sizeKB = fileSize / 1024;
            sizeText = String.format("%dK", sizeKB);
        } else {  //以m为单位
            double sizeMB = fileSize / 1048576.0;

            sizeText = String.format("%.1fM", sizeMB);
        }

        return sizeText;
    }


    /**
     * 检测指定包名的应用程序是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        // Flag 0 requests only basic package info. Every installed package name is collected and
        // then searched, so a null or unknown packageName returns false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }

        return packageNames.contains(packageName);
    }


    /**
     * 启动应用程序
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }


    /**
     * 读取输入流内容,读取后输入流自动关闭
     *
     * @param is 要读取的输入流
     * @return 输入流内容
     */
    public static String readStream(InputStream is) {
        // InputStreamReader uses the platform default charset. readLine strips line terminators
        // and append adds none, so "a\nb" yields "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // A read error is only printed, and any lines read before it are still returned.
            e.printStackTrace();
        } finally {
            //最后关闭输入流
            try {
                // The caller's stream is closed here whether or not reading succeeded, so it
                // cannot be reused after this call.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * 获取Exif中图片的角度
     * @param imagePath 图片路径
     * @return 返回需要旋转的角度
     */
    public static int getExifRotation(String imagePath) {
        ExifInterface exifInterface = null;
        int rotate = 0;
        try {
            // Any failure opening the file leaves exifInterface null, and the method then returns
            // 0.
            exifInterface = new ExifInterface(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (exifInterface != null) {
            int rotateFlag = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
            );

            // Only the three pure rotations map to degrees. Normal, undefined, flipped and
            // transposed orientations fall to default and return 0.
            switch (rotateFlag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
            }
        }



        return rotate;
    }

    /**
     * Copies the fix into AppState first, so AppState's coordinates change even when nothing is
     * persisted. Saving happens only for a nonzero latitude. When CityDataStore.cityList is empty,
     * only the coordinates are written and the stored city keys keep their old values.
     */
    public static void saveLocation(Context appcontext,AMapLocation location) {
        AppState.lastLatitude = location.getLatitude();
        AppState.lastLongitude = location.getLongitude();

        SharedPreferences preferences = appcontext.getSharedPreferences(
                "PREFERENCE",
                Context.MODE_PRIVATE
        );

        // A latitude of exactly 0 is also restoreLocation's default, so it is treated as no fix
        // and nothing is written.
        if (AppState.lastLatitude != 0 ) {
            SharedPreferences.Editor editor = preferences.edit();
            LogUtil.logWarning("SysModel.latitude=>" + AppState.lastLatitude);
            LogUtil.logWarning("SysModel.latitude=>" + AppState.lastLongitude);
            // putFloat narrows the doubles to float, which keeps about seven significant digits:
            // 39.9042111 is stored as roughly 39.90421.
            editor.putFloat("latitude", (float) AppState.lastLatitude);
            editor.putFloat("longitude", (float) AppState.lastLongitude);

            LogUtil.logWarning("定位位置=====>"+location.getAddress());

            String locateCity = location.getCity();
            String locateDistrict = location.getDistrict();

            CitySortList city = null;
            if (CityDataStore.cityList.size()!=0) {

                // The city name is tried first and the district only as a fallback. When the city
                // name is empty, the district is used alone.
                if (!TextUtils.isEmpty(locateCity)) {
                    city = matchCity(locateCity);
                    if (city == null) {
                        if (!TextUtils.isEmpty(locateDistrict)) {
                            city = matchCity(locateDistrict);
                        }
                    }
                } else if ((!TextUtils.isEmpty(locateDistrict))) {
                    city = matchCity(locateDistrict);
                }

                // On no match, only AppState.currentCity is set, to the raw city name.
                // currentProvince and currentCityCode keep their earlier values and are saved as
                // they are.
                if (city == null) {
                    LogUtil.logWarning("位置比对结果=====>"+"失败");
                    AppState.currentCity = location.getCity();

                } else {
                    LogUtil.logWarning("位置比对结果=====>" + city.toString());
                    AppState.currentCity = city.getName();
                    // Here AppState.currentCity, currentCityCode and currentProvince hold the city
                    // name, weather code and province name. restoreLocation reads the same keys
                    // back into them.
                    AppState.currentCityCode = city.getWeatherCode();
                    AppState.currentProvince = CityDataStore.provinceNames.get(city.getProvinceId());
                }

                editor.putString("current_city", AppState.currentCity);
                editor.putString("current_province", AppState.currentProvince);
                editor.putString("current_city_code", AppState.currentCityCode);
            }


            // apply writes asynchronously, but AppState already holds the new values, so code in
            // this process sees them at once.
            editor.apply();

        }
    }

    /**
     * 恢复位置信息
     */
    public static void restoreLocation(Context appContext) {
        SharedPreferences preferences = appContext.getSharedPreferences(
                "PREFERENCE",
                Context.MODE_PRIVATE
        );
        // On first run the defaults apply: coordinates 0, empty city and code, and province "北京".
        // The floats saved by saveLocation widen back to double without regaining the lost
        // precision.
        AppState.lastLatitude = preferences.getFloat("latitude", 0);
        AppState.lastLongitude = preferences.getFloat("longitude", 0);
        AppState.currentCity = preferences.getString("current_city", "");
        AppState.currentProvince = preferences.getString("current_province", "北京");
        AppState.currentCityCode = preferences.getString("current_city_code", "");

    }

    /**
     * Returns the first city in CityDataStore.cityList order that matches, so list order decides
     * ties, and returns null when none matches. A city matches when its name appears anywhere in
     * locationName, so "北京市" contains "北京". locationName must be non-empty because charAt(0)
     * throws on an empty string; saveLocation checks this before each call.
     */
    public static CitySortList matchCity(String locationName) {

        for (CitySortList city : CityDataStore.cityList) {

            if (locationName.contains(city.getName())) {
                return city;
            }

            // 首尾字组合与城市名相同也视为匹配
            if (("" + locationName.charAt(0) + locationName.charAt(locationName.length() - 1)).equals(city.getName())) {
                return city;
            }

        }

        return null;
    }

    /**
     * 获取星期几的中文名字
     *
     * @param week
     *            DayOfWeek 确取的星期几
     * @param format
     *            0:完整名称(含英文), 其他:简称
     * @return 星期几的中文名字
     */
    public static String getWeekdayName(int week, int format) {
        String weekName = "";
        // Cases use Calendar's DAY_OF_WEEK constants, so pass the result of
        // calendar.get(Calendar.DAY_OF_WEEK). Any other value returns an empty string.
        switch (week) {
            case Calendar.MONDAY:
                if (format == 0) {
                    weekName = "星期一      Monday";
                } else {
                    weekName = "周一";
                }
                break;
            case Calendar.TUESDAY:
                if (format == 0) {
                    weekName = "星期二      Tuesday";
                } else {
                    weekName = "周二";
                }
                break;
            case Calendar.WEDNESDAY:
                if (format == 0) {
                    weekName = "星期三      Wednesday";
                } else {
                    weekName = "周三";
                }
                break;
            case Calendar.THURSDAY:
                if (format == 0) {
                    weekName = "星期四      Thursday";
                } else {
                    weekName = "周四";
                }
                break;
            case Calendar.FRIDAY:
                if (format == 0) {
                    weekName = "星期五      Friday";
                } else {
                    weekName = "周五";
                }
                break;
            case Calendar.SATURDAY:
                if (format == 0) {
                    weekName = "星期六      Saturday";
                } else {
                    weekName = "周六";
                }
                break;
            case Calendar.SUNDAY:
                if (format == 0) {
                    weekName = "星期日      Sunday";
                } else {
                    weekName = "周日";
                }
                break;
        }
        return weekName;
    }


    /**
     * 设置窗口透明度
     * @param alpha
     *            窗口透明度
     * @param activity
     *            要设置的activity
     */
    public static void setWindowAlpha(float alpha, Activity activity) {
        // The window's current attributes are edited and then passed back through setAttributes so
        // the window applies the new alpha. An alpha of 0 is fully transparent and 1 is opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置ListView 根据内容确定高度
     * @param listView 要显示的LIstView
     */
    public static void fitListViewHeight(ListView listView) {

        // The list must already have layout params. The height is fixed in pixels from the
        // adapter's current rows, so call this again after the data changes.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = measureListViewHeight(listView);

        listView.setLayoutParams(layoutParams);
    }

    public static int measureListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;

        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null as convertView makes the adapter build a fresh view for every row.
                // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
                // height.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 *
            // 2 = 304. The list's own padding is not added, and an empty or missing adapter gives
            // 0.
            totalHeight = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        }

        return totalHeight;
    }




    /**
     * 格式化城市名称
     *
     * @param originalName 原始名称
     * @return 格式化后名称显示
     */
    public static String abbreviateCityName(String originalName) {
        String formattedName;
        // Null or empty names fall back to "北京". Names longer than three characters keep their
        // first two, so "哈尔滨市" becomes "哈尔...", while "哈尔滨" is returned unchanged.
        if (TextUtils.isEmpty(originalName)) {
            formattedName = "北京";
        } else if (originalName.length() > 3) {
            formattedName = originalName.substring(0, 2) + "...";
        } else {
            formattedName = originalName;
        }

        return formattedName;
    }


    /**
     * 写文件
     *
     * @param message 写入文件的内容
     * @param fileName 文件名字
     * @return 写入文件结果
     */
    public static boolean writeLogFile(String message, String fileName) {
        boolean writeSuccessful = false;
        try {
            // Returns false without writing when external storage is not mounted or the log
            // directory cannot be created.
            File cacheDir = getAppSubDir("log");
            if (cacheDir != null) {
                File logFile = new File(cacheDir, fileName);
                // FileOutputStream without append mode replaces any existing file of that name.
                // getBytes encodes with the platform default charset.
                FileOutputStream fos = new FileOutputStream(logFile);
                try {
                    fos.write(message.getBytes());
                } finally {
                    fos.close();
                }
                writeSuccessful = true;
            }
        } catch (Exception e) {
            System.out.println("an error occured while writing file..." + e.getMessage());
        }

        return writeSuccessful;
    }

    public static File getMediaDir() {
     return    getAppSubDir("media");
    }
    public static String getOfflineMapPath(Context context) {
        File offlineMapDir = getAppSubDir("offlinemap");
        // The trailing separator lets callers append file names directly. Null means the directory
        // is unavailable.
        return   offlineMapDir == null ? null : offlineMapDir + File.separator;
    }


    /**
     * Builds <external storage>/autoapp/<name>, creating one level at a time; the root is made
     * first because mkdir does not create missing parents. Returns null when storage is not
     * mounted or when either directory is missing and cannot be made. Later calls with the same
     * name return the existing directory, so getMediaDir, getOfflineMapPath and writeLogFile share
     * this root.
     */
    public static  File getAppSubDir(String name) {
        File appDir = null;
        boolean externalMediaAvailable = Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);


        if (externalMediaAvailable) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File appRootDir = new File(sdCardDir, "autoapp");

            boolean rootDirAvailable = false;

            if (appRootDir.exists()) {
                rootDirAvailable = true;
            } else if (appRootDir.mkdir()) {
                rootDirAvailable = true;
            }

            if (rootDirAvailable) {
                File childDir = new File(appRootDir, name);
                boolean childDirAvailable = false;
                if (childDir.exists()) {
                    childDirAvailable = true;
                } else if (childDir.mkdir()) {
                    childDirAvailable = true;
                }

                if (childDirAvailable) {
                    appDir = childDir;
                }
            }
        }


        return appDir;
    }


    /**
     * 获取指定范围的车况选项
     *
     * @param mileageRange 里程
     */
    public static List<String> getOptionsForRange(int mileageRange) {
        // The buckets are 5000 wide and centred on multiples of 5000: up to 2500, then up to 7500,
        // and so on. For 20000 the 22500 bucket applies and returns "0","1","2","4","3","7","8" in
        // that order. Values above 97500 get an empty list, and negative values fall into the
        // first bucket.
        List<String> carFlawOptionsAdapterOptions = new ArrayList<>();

        if (mileageRange <= 2500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
        } else if (mileageRange <= 7500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("9");
        } else if (mileageRange <= 12500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
        } else if (mileageRange <= 17500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
        } else if (mileageRange <= 22500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("4");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("7");
            carFlawOptionsAdapterOptions.add("8");
        } else if (mileageRange <= 27500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");

            carFlawOptionsAdapterOptions.add("9");
        } else if (mileageRange <= 32500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("6");
        } else if (mileageRange <= 37500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
        } else if (mileageRange <= 42500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("4");
            carFlawOptionsAdapterOptions.add("7");
            carFlawOptionsAdapterOptions.add("8");
        } else if (mileageRange <= 47500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("9");
        } else if (mileageRange <= 52500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("10");
        } else if (mileageRange <= 57500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");

        } else if (mileageRange <= 62500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("4");
            carFlawOptionsAdapterOptions.add("6");
            carFlawOptionsAdapterOptions.add("7");
            carFlawOptionsAdapterOptions.add("8");

        } else if (mileageRange <= 67500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("9");
        } else if (mileageRange <= 72500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
        } else if (mileageRange <= 77500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("10");

        } else if (mileageRange <= 82500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("4");
            carFlawOptionsAdapterOptions.add("7");
            carFlawOptionsAdapterOptions.add("8");
        } else if (mileageRange <= 87500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("9");

        } else if (mileageRange <= 92500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("2");
            carFlawOptionsAdapterOptions.add("3");
            carFlawOptionsAdapterOptions.add("7");
        } else if (mileageRange <= 97500) {
            carFlawOptionsAdapterOptions.add("0");
            carFlawOptionsAdapterOptions.add("1");
            carFlawOptionsAdapterOptions.add("6");
        }

        return carFlawOptionsAdapterOptions;

    }


    /**
     * Writes whichever OBD fields are present into the "PREFERENCE" file, so vehicles keep
     * separate stored values. AppState must hold a selected vehicle, and the distance branch also
     * reads AppState.lastGpsInfo. A missing field leaves its earlier stored value in place.
     */
    public static void saveObdInfo(GBossDataBuff.OBDInfo obdInfo,Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);


          SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (obdInfo.hasTotalDistance()) {
                                        // Integer division by 1000 truncates, so 123456 is stored
                                        // as 123.
                                        int distance = AppState.lastGpsInfo.getBaseInfo().getObdInfo().getTotalDistance()/1000;
                                       editor.putInt("total_distance" + AppState.getSelectedVehicle().getCallLetter(), distance);
                        LogUtil.logWarning("存储里程"+distance+",callletter"+AppState.getSelectedVehicle().getCallLetter());
                    }

                      //存储油量信息
                                if (obdInfo.hasRemainPercentOil()) {
                                        // The percent field is in tenths: 655 becomes 65.5 and the
                                        // int cast stores 65. When both are present, this field
                                        // wins over the raw oil amount.
                                        double remainOil = (double) obdInfo.getRemainPercentOil() / (double) 10;
                        editor.putInt("oil_remain_percent" + AppState.getSelectedVehicle().getCallLetter(), (int) remainOil);
                                       LogUtil.logWarning("存储剩余油量"+remainOil+",callletter"+AppState.getSelectedVehicle().getCallLetter());
                                   } else if (obdInfo.hasRemainOil()) {
                                        // 如果有剩余油量字段
                        float remainOil_L;
                        double remainOil;
                        // Values of 5000 or more are capped at 100, and values of 200 or less are
                        // set to 0. Between them, 3260 gives 32.6, then 32.6 / 50 * 100 = 65.2,
                        // which rounds half up to 65.
                        if (obdInfo.getRemainOil() >= 5000) {
                                              remainOil = 100;
                                         } else if (obdInfo.getRemainOil() <= 200) {
                                               remainOil = 0;
                                          } else {
                                               // 将油量转换为升，除以50得到油量百分比
                                                 remainOil_L = obdInfo.getRemainOil() / 100f;
                                            remainOil = (float) (remainOil_L) / 50 * 100;
                                            BigDecimal decimal = new BigDecimal(remainOil);
                                               decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                                                 remainOil = decimal.floatValue();
                                          }
                                                editor.putInt("oil_remain_percent" + AppState.getSelectedVehicle().getCallLetter(), (int) remainOil);
                        LogUtil.logWarning("存储剩余油量"+(int) remainOil+",callletter"+AppState.getSelectedVehicle().getCallLetter());
                                  }

                     /*存储剩余里程*/
               if (obdInfo.hasRemainDistance()) {
                            // Integer division truncates, so 1999 is stored as 1.
                            int remainDistance = obdInfo.getRemainDistance() / 1000;
                         editor.putInt("remain_distance" + AppState.getSelectedVehicle().getCallLetter(), remainDistance);
                LogUtil.logWarning("存储剩余里程"+remainDistance+",callletter"+AppState.getSelectedVehicle().getCallLetter());
                 }
                 editor.apply();

    }


    /**
     * 判断字符串是否为Email
     */
    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        try {
            Pattern emailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            isValid = emailPattern.matcher(email).matches();
        } catch (Exception ignored) {

        }
        return isValid;
    }


    /**
     * 递归删除指定的文件
     * 注:传入File参数必须为文件或存在的目录对象
     * @return 是否删除成功
     */
    public static boolean deleteRecursively(File file) {
        // Returns the result of deleting the given file or directory itself and ignores failures
        // on its children. A directory that still holds a child cannot be deleted, so in that case
        // the final delete returns false. A null or nonexistent file also returns false.
        boolean fileDeleted = false;
        if (file != null) {
            if (file.isFile()) {
                fileDeleted = file.delete();
            } else if (file.isDirectory()) {
                // listFiles returns null on an I/O error, and that case is handled like an empty
                // directory.
                File[] children = file.listFiles();
                if (children == null || children.length == 0) { //该目录为空,则直接删除
                    fileDeleted = file.delete();
                } else {//递归删除该目录下的所有文件
                    for (File child : children) {
                        deleteRecursively(child);
                    }

                    fileDeleted = file.delete();

                }
            }
        }


        return fileDeleted;
    }

    /**
     * 检查更新
     * @param normalCheck 是否正常检查更新，false:强制检查更新
     */
    public static void checkUpdate(boolean normalCheck,
                                   Context context,
                                   UmengUpdateListener updateListener) {
        // These settings are static on UmengUpdateAgent and stay in force for later checks, so
        // each call sets all of them again. The listener set here is the one in force for the
        // check that follows.
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setRichNotification(true);
        UmengUpdateAgent.setUpdateListener(updateListener);
        UmengUpdateAgent.setUpdateUIStyle(0);
        if (normalCheck) {
            UmengUpdateAgent.update(context);
        } else {
            UmengUpdateAgent.forceUpdate(context);
        }
    }

    /**
     * Produces a square whose side is the source width, with each corner rounded by an arc
     * inscribed in a box one tenth of that side. For width 200 each corner box is 20 × 20 and the
     * straight edges end at 190, where the next arc begins. The path is filled first, then SRC_IN
     * draws the bitmap only where that fill is opaque, so the corners stay transparent. Only the
     * top width × width square of the source is copied.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap) {
        int minLength = bitmap.getWidth();

        Bitmap outputBitmap = Bitmap
                .createBitmap(minLength, minLength, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        final Rect rect = new Rect(0, 0, minLength, minLength);

        paint.setAntiAlias(true);
        Path cutPath = new Path();
        cutPath.arcTo(new RectF(0, 0, minLength/10, minLength/10), 180, 90);
        cutPath.lineTo(minLength*19/20, 0);
        cutPath.arcTo(new RectF(minLength*9/10, 0, minLength, minLength/10), 270, 90);
        cutPath.lineTo(minLength, minLength*19/20);
        cutPath.arcTo(new RectF(minLength*9/10, minLength*9/10, minLength, minLength), 0, 90);
        cutPath.lineTo(minLength/20, minLength);
        cutPath.arcTo(new RectF(0, minLength*9/10, minLength/10, minLength), 90, 90);
        cutPath.close();
        canvas.drawPath(cutPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outputBitmap;
    }

    /**
     * 将查询的车辆列表数据缓存起来
     * @param dataList 车辆列表
     */
    public static void cacheVehicles(List<Car> dataList) {
        // A new list replaces the snapshot instead of clearing the old one, so code still holding
        // the old list keeps its contents.
        AppState.vehicleListSnapshot = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            VehicleListItemBean carInfo = new VehicleListItemBean();
            carInfo.setVehicleId(dataList.get(i).car_id);
            // sn is trimmed before becoming the call letter, which saveObdInfo appends to
            // preference keys. A null sn would throw here.
            carInfo.setCallLetter(dataList.get(i).sn.trim());
            carInfo.setCallLetterState(dataList.get(i).callLetterState);
            carInfo.setCustomerId(dataList.get(i).uid);
            carInfo.setPlateNo(dataList.get(i).plate_no);
            LogUtil.logWarning("车牌号："+dataList.get(i).plate_no);
            carInfo.setSeriesName(dataList.get(i).abbr_name);
            LogUtil.logWarning("车型："+dataList.get(i).abbr_name);
            carInfo.setVin(dataList.get(i).vin);
            carInfo.setBarcode(dataList.get(i).bar_code);
            carInfo.setInsurance_id(dataList.get(i).insurance_id);
            carInfo.setS_name(dataList.get(i).s_name);
            carInfo.setBuy_date(dataList.get(i).buy_date);
            carInfo.setVip_expiration_time(dataList.get(i).vip_expiration_time);
            carInfo.setVip_day(dataList.get(i).vip_day);
            carInfo.setVip_package(dataList.get(i).vip_package);
            carInfo.setEquip(dataList.get(i).equip);

            AppState.vehicleListSnapshot.add(carInfo);

        }
        // refresh is called once, after the snapshot holds every vehicle.
        SysApp.sessionManager.refresh();

    }

    /**
     * 判断应用会员是否在有效期内
     */
    public static boolean isVipValid() {
        // Only a server whose URL contains "scrm" checks expiry. Every other server is always
        // valid.
        if (AppConfig.basicUrl.contains("scrm")) {
          try {
              // The stored expiry is in seconds and is scaled to milliseconds for comparison with
              // the clock, so 1500 becomes 1500000. Any exception, such as from a null or
              // non-numeric value, returns false.
              long vipExpirationTime = Long.valueOf(AppState.getSelectedVehicle().getVip_expiration_time());
              vipExpirationTime*=1000;
              return vipExpirationTime > System.currentTimeMillis();
          } catch (Exception e) {
              return false;
          }
      } else {
          return true;
      }
    }

    /**
     * 获取密度等级
     * 0.75->res/drawable-ldpi/
     * 1->res/drawable-mdpi/
     * 1.5->res/drawable-hdpi/
     * 2->res/drawable-xhdpi/
     */
        public static int getDensityLevel(Context context) {
             // Density is bucketed upward: 0.75 and 1.0 give 1, 1.5 gives 2, 2.0 gives 3, and
             // anything above 2, such as 3.0, gives 4. A value between steps, like 1.3, goes to
             // the next higher level.
             float density = context.getResources().getDisplayMetrics().density;
             int densityLevel;
             if (density <= 1) {
                 densityLevel = 1;
             } else if (density <= 1.5) {
                 densityLevel = 2;
             } else if (density <= 2) {
                 densityLevel = 3;
             } else {
                 densityLevel = 4;
             }

             return densityLevel;
        }


}
