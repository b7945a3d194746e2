/*
 * Draws a month as a grid of 42 day cells (six rows of seven) under one row of weekday names, and
 * lets the user pick a single day by touch. onLayout has the inner style object build its sizes,
 * paints and grid path when the size changes, and onDraw relies on them. Each onDraw rebuilds the
 * cell day numbers and the first and last cell dates from displayedMonth, then draws the pressed
 * and selected marks and the numbers on top. A touch down maps the point to a cell and its date, a
 * touch up turns that date into a one-day selection and tells the listener, and previousMonth and
 * nextMonth move displayedMonth and redraw. The shared calendar field is changed by almost every
 * method, so each one sets its time before using it.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends View implements View.OnTouchListener {

	/**
	 * Scratch Calendar shared by drawing, selection lookup, touch handling and month navigation;
	 * its value between calls carries no meaning.
	 */
	private Calendar calendar;

	/**
	 * Sizes and paints exist only after initPaints has run from onLayout.
	 */
	private CalendarStyle style;

	// 配置样式
	private class CalendarStyle {

		// 背景色，文本颜色，网格的颜色

		public int backgroundColor = Color.parseColor("#FFFFFF"); // 背景色

		private int textColor = Color.BLACK; // 黑色

		private int grayColor = Color.parseColor("#666666");

		private int lightGrayColor = Color.parseColor("#CCCCCC");

		
		public int rangeColor = Color.parseColor("#A7EC21");

		public int selectedColor = Color.WHITE;

		/**
		 * Holds a color resource id rather than a color value; drawSelection resolves it through
		 * getResources().getColor before drawing.
		 */
		public int blankColor = R.color.blue_blank;

		public int markColor = Color.parseColor("#FE3A2F"); 

		
		// 宽，高，网格上下，小文本高，标题高，行高，列宽，密度

		public int width;

		public int height;

		public float gridTop;

		public float headerHeight;

		public float rowHeight;

		public float columnWidth;

		public float density;

		
		// 表格线的宽度

		public float strokeWidth;
		
		// 表格线画笔

		public Paint gridPaint; 
		
		// 星期的小文本画笔

		public Paint smallTextPaint;

		// 星期行画笔

		public Paint headerTextPaint;

		// 日期文本画笔

		public Paint dayTextPaint;

		// 灰色画笔

		public Paint grayTextPaint;

		
		public Path gridPath;

		// 星期行文本

		public String[] weekNames = { "日", "一", "二", "三", "四", "五", "六", };		

		public Paint markPaint;

		// 初始化画笔

		public void initPaints() {

			// Seven equal rows: one header row for weekday names plus six rows of days for the 42
			// cells. For example, a height of 1200 gives a rowHeight of about 171.4, and a width
			// of 1080 gives a columnWidth of about 154.3.
			rowHeight =  height/7f;
			columnWidth = width/7f;			
			gridTop = 0;
			headerHeight = rowHeight;

			// 网格线画笔
			gridPaint = new Paint();
			gridPaint.setColor(lightGrayColor);
			gridPaint.setStyle(Paint.Style.STROKE);
			// Half a density unit, but never thinner than one pixel: density 1.5 gives 0.75, which
			// is raised to 1, while density 3 gives 1.5.
			strokeWidth = (float) (0.5 * this.density);
			if (strokeWidth < 1) {
				strokeWidth = 1f;
			}
			gridPaint.setStrokeWidth(strokeWidth);

			// 星期文本画笔
			smallTextPaint = new Paint();
			smallTextPaint.setColor(textColor);
			smallTextPaint.setAntiAlias(true);
			// Text sizes follow the row height: 30% for weekday names and 40% for day numbers, so
			// a rowHeight of 171 gives about 51 and 68.
			float size = rowHeight * 0.3f;
			Log.d("anCalendar", "text size:" + size);
			smallTextPaint.setTextSize(size);
			smallTextPaint.setTypeface(Typeface.DEFAULT);

			// 星期行文本画笔
			headerTextPaint = new Paint();
			headerTextPaint.setColor(textColor);
			headerTextPaint.setAntiAlias(true);
			size = headerHeight * 0.3f;
			headerTextPaint.setTextSize(size);
			headerTextPaint.setTypeface(Typeface.DEFAULT);
			// 日期文本画笔
			dayTextPaint = new Paint();
			dayTextPaint.setColor(textColor);
			dayTextPaint.setAntiAlias(true);
			size = rowHeight * 0.4f;
			dayTextPaint.setTextSize(size);
			dayTextPaint.setTypeface(Typeface.DEFAULT);

			gridPath = new Path();
			// 顶部横线
			gridPath.rLineTo(this.width, 0);


			// 网格横线
			gridPath.moveTo(0, gridTop + headerHeight);
			gridPath.rLineTo(this.width, 0);
			// Adds horizontal lines at the top of each of the six day rows and at the bottom edge
			// (i = 6 gives headerHeight + 6 * rowHeight, which equals height). i = 0 retraces the
			// header line added just above. Only horizontal lines are built, so columns are
			// separated by spacing alone.
			for (int i = 0; i < 7; i++) {
				gridPath.moveTo(0, gridTop + headerHeight + i * rowHeight);
				gridPath.rLineTo(this.width, 0);
			}
	

			// 设置灰色文字画笔

			grayTextPaint = new Paint();

			grayTextPaint.setAntiAlias(true);

			grayTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 设置画笔风格

			grayTextPaint.setColor(grayColor);

			markPaint = new Paint();
			markPaint.setAntiAlias(true);
			markPaint.setStyle(Paint.Style.FILL);
			markPaint.setColor(markColor);
		}
	}

	// 点周期范围的起始日期
	private Date selectedStartDate;

	// 点周期范围的结束日期
	private Date selectedEndDate;

	/**
	 * Told on every touch-up that completes a press; when it is null, only an error is logged.
	 */
	private OnDateSelectedListener listener;

	// 保存当前日历的月份
	private Date displayedMonth;

	// 上次点击的日期所在位置
	private int pressedIndex;

	// 上次点击的日期
	private Date pressedDate;

	// 日历第一个格子对应的日期
	private Date firstCellDate;

	/**
	 * Date shown in cell 41, set by computeDayNumbers together with firstCellDate; getSelectIndex
	 * compares the selection against both.
	 */
	private Date lastCellDate;

	// 1号的index
	private int firstDayOffset;

	/**
	 * Index of the first cell after the month's last day (firstDayOffset + daysInMonth); cells
	 * from here on belong to the next month.
	 */
	private int monthEndIndex;

	// 保存当前月每个格子所对应的日期
	private int[] dayNumbers = new int[42];

	private Date initialDate;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.initialDate = new Date();
		// The selection starts as a one-day range on the moment of creation, time of day included.
		// Dates built later from displayedMonth keep that same time of day, and collectSelectIndex
		// matches dates exactly.
		this.selectedStartDate = this.selectedEndDate = this.displayedMonth = this.initialDate;
		this.calendar = Calendar.getInstance();
		this.calendar.setTime(this.displayedMonth);
		this.style = new CalendarStyle();
		this.style.density = this.getResources().getDisplayMetrics().density;

		this.setBackgroundColor(this.style.backgroundColor);
		this.setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored: width is the full screen width and height three fifths
		// of the screen height, both forced to EXACTLY. For example, a 1080 x 1920 screen gives
		// 1080 x 1152.
		this.style.width = this.getResources().getDisplayMetrics().widthPixels;
		this.style.height = this.getResources().getDisplayMetrics().heightPixels * 3 / 5;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.style.width,
				MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.style.height,
				MeasureSpec.EXACTLY);
		this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d("anCalendar", "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left
				+ " top:" + top + " right:" + right + " bottom:" + bottom);
		// Paints and the grid path are rebuilt only when the layout reports a new size, which
		// includes the first layout.
		if (changed) {
			this.style.initPaints();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("anCalendar", "onDraw");
 

		// 画标题的分隔线
		canvas.drawPath(this.style.gridPath, this.style.gridPaint);

		float x;
		// The baseline sits half a text size below the header's vertical middle, so the text looks
		// roughly centred; x centres each name in its column.
		float y = this.style.gridTop + this.style.headerTextPaint.getTextSize() / 2f
				+ this.style.headerHeight / 2f;
		for (int i = 0; i < this.style.weekNames.length; i++) {
			x = i
					* this.style.columnWidth
					+ (this.style.columnWidth - this.style.headerTextPaint
							.measureText(this.style.weekNames[i])) / 2f;

			canvas.drawText(this.style.weekNames[i], x, y,
					this.style.headerTextPaint);
		}

		// Must run before drawSelection and the number loop, which both read dayNumbers,
		// firstDayOffset, monthEndIndex and the cell dates it sets.
		this.computeDayNumbers();
		this.drawSelection(canvas);

		this.calendar.setTime(this.displayedMonth);
		String displayedYearMonth = ""
				+ this.calendar.get(Calendar.YEAR)
				+ this.calendar.get(Calendar.MONTH);
		this.calendar.setTime(Calendar.getInstance().getTime());
		String yearMonth = "" + this.calendar.get(Calendar.YEAR)
				+ this.calendar.get(Calendar.MONTH);
		Date traversalDate = this.calendar.getTime();

		int currentIndex = -1;
		if (displayedYearMonth.equals(yearMonth)) {
			currentIndex = (this.calendar.get(Calendar.DAY_OF_MONTH) + this.firstDayOffset) - 1;
		} else if ((!traversalDate.before(this.firstCellDate))
				&& (!traversalDate.after(this.lastCellDate))) {
			currentIndex = (this.calendar.get(Calendar.DAY_OF_MONTH) + this.firstDayOffset) - 1;
		}
 
		// Selected cells get white numbers over the marks drawn by drawSelection, and cells of the
		// previous and next month get light gray.
		int[] selectedIndex = this.getSelectIndex();
		for (int index = 0; index < 42; index++) {
			//设置上月下月的日期颜色
			int dayNumberColor = this.style.textColor;
			if (this.isPreviousMonthCell(index)) {
				dayNumberColor = this.style.lightGrayColor;
			} else if (this.isNextMonthCell(index)) {
				dayNumberColor = this.style.lightGrayColor;
			}

			// {-1, -1} means the selection lies outside the shown grid, so no cell is recolored.
			if (selectedIndex[0] == -1 && selectedIndex[1] == -1) {
				// do nothing
			} else {
				if (selectedIndex[0] == -1) {
					selectedIndex[0] = 0;
				}
				if (selectedIndex[1] == -1) {
					selectedIndex[1] = 41;
				}

				if (index >= selectedIndex[0] && index <= selectedIndex[1]) {
					dayNumberColor = this.style.selectedColor;
				}
			}

			this.drawDayText(canvas, index, "" + this.dayNumbers[index],
					dayNumberColor);

		}
		super.onDraw(canvas);
	}

	/**
	 * Fills dayNumbers in three runs: the previous month's last days up to firstDayOffset, then
	 * 1..daysInMonth, then 1 upward for the next month. It also sets firstCellDate, lastCellDate
	 * and monthEndIndex. For example, if the 1st is a Wednesday (DAY_OF_WEEK 4), the offset is 3
	 * and cells 0 to 2 hold the previous month's last three days.
	 */
	private void computeDayNumbers() {
		// 将日期对象设置为当前月
		this.calendar.setTime(this.displayedMonth);
		// get the day of week of the first day of current month
		this.calendar.set(Calendar.DAY_OF_MONTH, 1); // 将当前月的日期对象的“日”设为1号
		// Sunday: 1, Monday: 2, Tuesday: 3...
		int day_in_week = this.calendar.get(Calendar.DAY_OF_WEEK); // 得到1号是星期几

		Log.d("anCalendar", "day in week:" + day_in_week);

		// A 1st that falls on Sunday is pushed to the second row (offset 7), so the first row
		// holds the previous month's last seven days.
		if (day_in_week == 1) {
			day_in_week = 8; // 对于星期日，距离第一个格子的位置为7
		}
		this.firstDayOffset = day_in_week - 1; // 得到日历从第一个格子起始到1号的位置
		this.dayNumbers[this.firstDayOffset] = 1;

		// 计算左上角的第一格日期
		if (this.firstDayOffset > 0) {
			// 当前月格式化到1号，然后使用0号，即可获得上月的天数
			this.calendar.set(Calendar.DAY_OF_MONTH, 0);
			// 此时日历对象的"日"，表示上月的天数
			int lastDay = this.calendar.get(Calendar.DAY_OF_MONTH);
			// Counts down from the previous month's length; if it has 30 days and the offset is 3,
			// cells 2, 1 and 0 get 30, 29 and 28.
			for (int i = this.firstDayOffset - 1; i >= 0; i--) { // offset指向1号的index
				this.dayNumbers[i] = lastDay;
				lastDay--;
			}
			// The calendar is still in the previous month, so this moves it to the date in cell 0,
			// which becomes firstCellDate.
			this.calendar.set(Calendar.DAY_OF_MONTH, this.dayNumbers[0]);
		}
		this.firstCellDate = this.calendar.getTime();

		this.calendar.setTime(this.displayedMonth);
		// Moving one month ahead and then to day 0 lands on the displayed month's last day, which
		// gives its length. From Jan 31 the add clamps to Feb 28 or 29, and day 0 still returns
		// Jan 31.
		this.calendar.add(Calendar.MONTH, 1);
		this.calendar.set(Calendar.DAY_OF_MONTH, 0);
		int daysInMonth = this.calendar.get(Calendar.DAY_OF_MONTH);
		// Starts at i = 1 because day 1 was already placed at firstDayOffset.
		for (int i = 1; i < daysInMonth; i++) {
			this.dayNumbers[i + this.firstDayOffset] = i + 1;
		}

		// position 42 is not contained
		// monthEndIndex为下一个月的1号的位置
		this.monthEndIndex = this.firstDayOffset + daysInMonth;
		// With offset 3 and 31 days, monthEndIndex is 34, and cells 34 to 41 get 1 to 8.
		for (int i = this.firstDayOffset + daysInMonth; i < 42; i++) {
			this.dayNumbers[i] = i - (this.firstDayOffset + daysInMonth) + 1;
		}

		// 最后一个日期位于 lastCellDate
		if (this.monthEndIndex < 42) {
			// The calendar is on the month's last day, so one more day moves it into the next
			// month before setting the trailing day number of cell 41.
			this.calendar.add(Calendar.DATE, 1);
		}
		this.calendar.set(Calendar.DAY_OF_MONTH, this.dayNumbers[41]);
		this.lastCellDate = this.calendar.getTime();
	}

	/**
	 * @param canvas
	 * @param index
	 * @param text
	 * @param color
	 *            文字颜色
	 */
	private void drawDayText(Canvas canvas, int index, String text, int color) {
		// column and row are 1-based, hence the minus one. The shared dayTextPaint color is
		// replaced on each call, so every caller passes its own color.
		int column = this.column(index);
		int row = this.row(index);
		this.style.dayTextPaint.setColor(color);
		float y = this.style.gridTop + this.style.headerHeight
				+ (row - 1) * this.style.rowHeight + this.style.rowHeight / 2f
				+ this.style.dayTextPaint.getTextSize() / 2f;
		float x = (column - 1)
				* this.style.columnWidth
				+ (this.style.columnWidth - this.style.dayTextPaint
						.measureText(text)) / 2f;
		canvas.drawText(text, x, y, this.style.dayTextPaint);
	}

	// 绘制标记
	private void drawDayMark(Canvas canvas, int index, int color) {
		int column = this.column(index);
		int row = this.row(index);

		this.style.markPaint.setColor(color); // 填充
		// The circle centre is the cell centre shifted by strokeWidth on both axes. The radius is
		// 40% of the larger cell side: rowHeight 171 and columnWidth 154 give 68.4.
		float x1 = (column - 1) * this.style.columnWidth + this.style.strokeWidth;
		float y1 = this.style.gridTop + this.style.headerHeight + (row - 1) * this.style.rowHeight
				+ this.style.strokeWidth;

		float w = this.style.rowHeight >= this.style.columnWidth ? this.style.rowHeight
				: this.style.columnWidth;
		w = w * 4f / 5f / 2f;

		canvas.drawCircle(x1 + this.style.columnWidth / 2f, y1
				+ this.style.rowHeight / 2f, w, this.style.markPaint); // 小圆的位置矫正
	}

	// 绘制选择的周期
	private void drawSelection(Canvas canvas) {
		// 绘制刚点选的日期
		if (this.pressedDate != null) {
			// The pressed cell is marked first, then the selected range, and onDraw writes the
			// numbers over both.
			this.drawDayMark(canvas, this.pressedIndex,
					this.getResources().getColor(this.style.blankColor));
		}

		// 绘制已选的日期
		int[] selection = this.getSelectIndex();
		if (selection[0] == -1 && selection[1] == -1) {
			// do nothing
		} else {
			if (selection[0] == -1) {
				selection[0] = 0;
			}
			if (selection[1] == -1) {
				selection[1] = 41;
			}

			// Every cell from the start index to the end index, inclusive, gets a filled mark.
			for (int i = selection[0]; i <= selection[1]; i++) {
				this.drawDayMark(canvas, i, this.style.markColor);
			}
		}
	}

	/**
	 * 返回选定日期在日历格子中的起止位置
	 * 
	 * @return index 0 表示获取的开始数据 index 1 表示获取的结束数据 index -1表示当前日期范围不在日历视图中
	 */
	public int[] getSelectIndex() {
		// If the range ends before cell 0 or starts after cell 41, {-1, -1} is returned. Otherwise
		// it scans the previous-month, current-month and next-month cells, each with a Calendar in
		// that month, so that each day number becomes a full date. It stops once the end has been
		// found. A start before the grid becomes 0 and an end after it becomes 41.
		int selection[] = { -1, -1 };
		if (this.selectedEndDate.before(this.firstCellDate)
				|| this.selectedStartDate.after(this.lastCellDate)) {
			// 当前的选择范围不在当前加载的月份里
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.calendar.getTime());
			calendar.setTime(this.displayedMonth);
			// Moving back a month clamps the day (Mar 31 becomes Feb 28 or 29); the day is then
			// replaced per cell in collectSelectIndex.
			calendar.add(Calendar.MONTH, -1);// 前一个月
			this.collectSelectIndex(0, this.firstDayOffset, calendar, selection);

			if (selection[1] == -1) {
				calendar.setTime(this.displayedMonth);
				this.collectSelectIndex(this.firstDayOffset, this.monthEndIndex,
						calendar, selection);
			}

			if (selection[1] == -1) {
				calendar.setTime(this.displayedMonth);
				calendar.add(Calendar.MONTH, 1); // 月份加1，即下一个月
				this.collectSelectIndex(this.monthEndIndex, 42, calendar, selection);
			}

			if (selection[0] == -1) {
				selection[0] = 0;
			}
			if (selection[1] == -1) {
				selection[1] = 41;
			}
		}
		return selection;
	}

	/**
	 * Sets the given month's calendar to each cell's day and compares the resulting Date exactly
	 * with the selection bounds. The start is checked before the end, so a one-day range sets both
	 * indexes on the same cell before the loop breaks.
	 */
	private void collectSelectIndex(int start, int end, Calendar calendar,
			int[] selection) {

		for (int i = start; i < end; i++) {
			calendar.set(Calendar.DAY_OF_MONTH, this.dayNumbers[i]);
			Date date = calendar.getTime();

			if (date.compareTo(this.selectedStartDate) == 0) {
				selection[0] = i;
			}

			if (date.compareTo(this.selectedEndDate) == 0) {
				selection[1] = i;
				break;
			}
		}
	}

	public Date getSelectedStartDate() {
		return this.selectedStartDate;
	}

	public Date getSelectedEndDate() {
		return this.selectedEndDate;
	}

	private boolean isPreviousMonthCell(int index) {
		return index < this.firstDayOffset;
	}

	private boolean isNextMonthCell(int index) {
		return index >= this.monthEndIndex;
	}

	/**
	 * Both are 1-based; index 9 gives column 3 and row 2.
	 */
	private int column(int index) {
		return (index % 7) + 1;
	}

	private int row(int index) {
		return (index / 7) + 1;
	}

	
	/**
	 * Formats the displayed month as year and month; it resets the shared calendar on the way.
	 */
	public String getYearAndmonth(){		
		calendar.setTime(displayedMonth);	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
		return sdf.format(calendar.getTime());
	}
	
	// 上个月
	public String previousMonth() {
		// Month arithmetic clamps the day (Mar 31 becomes Feb 28 or 29), which does not matter
		// because computeDayNumbers works from day 1. The returned year-month string is for the
		// caller's title.
		this.calendar.setTime(this.displayedMonth);
		this.calendar.add(Calendar.MONTH, -1);
		this.displayedMonth = this.calendar.getTime();
		this.invalidate();
		return getYearAndmonth();
	}

	// 下个月
	public String nextMonth() {
		this.calendar.setTime(this.displayedMonth);
		this.calendar.add(Calendar.MONTH, 1);
		this.displayedMonth = this.calendar.getTime();
		this.invalidate();
		return getYearAndmonth();
	}

	private void handleTouchDown(float x, float y) {
		// 根据按下的点设置选择的日期
		int column, row;
		// Touches on the header row set nothing, but the view is still redrawn. For example, with
		// columnWidth 154 and rowHeight 171, x = 400 and a y of 500 below the header give column 3
		// and row 3, so index 16.
		if (y > this.style .gridTop + this.style.headerHeight) {
			column = (int) (Math.floor((x / this.style.columnWidth)) + 1);
			row = (int) (Math
					.floor(((y - (this.style.gridTop + this.style.headerHeight)) / this.style.rowHeight)) + 1);
			this.pressedIndex = (row - 1) * 7 + (column - 1);
			Log.d("anCalendar", "downIndex:" + this.pressedIndex);

			this.calendar.setTime(this.displayedMonth);
			// The date is built in the month the cell belongs to, so a gray leading cell yields a
			// date in the previous month.
			if (this.isPreviousMonthCell(this.pressedIndex)) {
				this.calendar.add(Calendar.MONTH, -1);
			} else if (this.isNextMonthCell(this.pressedIndex)) {
				this.calendar.add(Calendar.MONTH, 1);
			}
			this.calendar
					.set(Calendar.DAY_OF_MONTH,
							this.dayNumbers[this.pressedIndex]);
			this.pressedDate = this.calendar.getTime();
		}
		this.invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.handleTouchDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			//选定日期
			if (this.pressedDate != null) {
				// Start and end share one Date, so the selection is exactly the tapped day.
				this.selectedStartDate = this.selectedEndDate = this.pressedDate;
				if (this.listener != null) {
					this.listener.onDateSelected(this.selectedStartDate);
				} else {
					Log.e("erro", "onItemClickListener is null");
				}
				this.pressedDate = null;
				this.invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.pressedDate = null;
			this.invalidate();
			break;
		}
		return true;
	}

	/**
	 * 监听控件OnDateSelectedListener
	 */
	public void setOnItemClickListener(
			CalendarView.OnDateSelectedListener listener) {
		// Replaces any earlier listener; null turns notification off.
		this.listener = listener;
	}

	// 点击时间选中的时间接口
	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}
}
