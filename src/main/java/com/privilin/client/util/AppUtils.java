package com.privilin.client.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.view.TipsToast;
import com.privilin.moofun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用程序工具类：校验、格式化、对话框、电话、主题与截图分享。
 */
public class AppUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String THEME_KEY = "theme_style";

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss"; text after the seconds is ignored, unreadable text gives null.
	 */
	public static Date parseDate(String text) {
		try {
			return new SimpleDateFormat(DATE_PATTERN).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** At most two decimals, half up, no trailing zeros: 130 gives "130", 7.456 gives "7.46". */
	public static String formatNumber(double value) {
		return format("0.##", value);
	}

	/** Always two decimals: 7 gives "7.00". */
	public static String formatPrice(double value) {
		return format("0.00", value);
	}

	private static String format(String pattern, double value) {
		DecimalFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/** One decimal: 8.46 gives 8.5. */
	public static Double round(double value) {
		return Math.round(value * 10) / 10.0;
	}

	public static double round2(double value) {
		return Math.round(value * 100) / 100.0;
	}

	/** 11位手机号码，1开头，第二位3-9 */
	public static boolean isPhoneNumber(String text) {
		return text != null && text.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String text) {
		return com.privilin.client.aiba.util.AppUtils.isValidEmail(text);
	}

	public static boolean isDigits(String text) {
		return text != null && text.matches("\\d+");
	}

	/** Any characters; the length must lie between minLength and maxLength inclusive. */
	public static boolean isValidPassword(String password, int maxLength, int minLength) {
		return password != null && password.length() >= minLength && password.length() <= maxLength;
	}

	public static int dipToPx(Context context, float dp) {
		return com.privilin.client.aiba.util.AppUtils.dpToPx(dp, context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True unless this app's process is the foreground one. */
	public static boolean isAppInBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return true;
	}

	/** An activity that is finishing can no longer show a dialog; other contexts can. */
	public static boolean isContextAlive(Context context) {
		return !(context instanceof Activity) || !((Activity) context).isFinishing();
	}

	public static boolean isPushRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.privilin.client.bgservice.BgStartPushService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static String getLoadingText() {
		return "正在加载数据...";
	}

	/** The car icon turned clockwise by direction degrees. */
	public static BitmapDrawable getCarDrawable(Context context, int direction) {
		Bitmap car = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nav_car);
		Matrix matrix = new Matrix();
		matrix.postRotate(direction);
		return new BitmapDrawable(context.getResources(),
				Bitmap.createBitmap(car, 0, 0, car.getWidth(), car.getHeight(), matrix, true));
	}

	/** The saved theme style, ThemeBlue until one is saved. */
	public static int getThemeStyle(Context context) {
		return PrefsUtil.getInt(THEME_KEY, R.style.ThemeBlue);
	}

	public static void saveTheme(Context context, int themeStyle) {
		PrefsUtil.putInt(THEME_KEY, themeStyle);
	}

	/** Province, city and county, then the nearest road and the nearest point with "附近". */
	public static String decodeReferPos(GBossDataBuff.GpsReferPosition position) {
		if (position == null) {
			return "";
		}
		StringBuilder text = new StringBuilder(position.getProvince())
				.append(position.getCity()).append(position.getCounty());
		if (position.getRoadsCount() > 0) {
			text.append(position.getRoads(0).getName());
		}
		if (position.getPointsCount() > 0) {
			text.append(position.getPoints(0).getName()).append("附近");
		}
		return text.toString();
	}

	/** Opens the dialer with the number filled in. */
	public static void callPhone(Context context, String number) {
		startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** Puts the text on the clipboard. */
	public static void copyText(Context context, String text) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** A web address opens in the browser, anything else is taken for a phone number. */
	public static void openContent(Context context, String content) {
		if (content.contains("://")) {
			startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
		} else {
			callPhone(context, content);
		}
	}

	private static void startActivity(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Bitmap captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes the bitmap as a JPEG; false when it could not be written. */
	public static boolean saveBitmap(Bitmap bitmap, String filePath) {
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return saved;
		} catch (IOException e) {
			return false;
		}
	}

	/** Shares the image with its title and text through the system chooser. */
	public static void share(Activity activity, String chooserTitle, String title, String text, String imagePath) {
		Uri image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
				new File(imagePath));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, image);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/** A button whose text is null is left out; the dismiss listener may be null. */
	public static void showAlertDialog(Context context, String title, String message,
			String positiveText, DialogInterface.OnClickListener positive,
			String negativeText, DialogInterface.OnClickListener negative,
			DialogInterface.OnDismissListener dismissListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positive)
				.setNegativeButton(negativeText, negative).create();
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	/** A short toast with an icon above the text. */
	public static void showTips(Context context, int iconRes, CharSequence text) {
		TipsToast toast = TipsToast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setIcon(iconRes);
		toast.show();
	}

	/** Pops the fragment's back stack, or closes its activity when nothing is stacked. */
	public static void goBack(Fragment fragment) {
		FragmentManager manager = fragment.getFragmentManager();
		if (manager != null && manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		} else if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
