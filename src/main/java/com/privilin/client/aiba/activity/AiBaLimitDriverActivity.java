/*
 * Shows driving-restriction information for one city: a long policy text and a seven-day strip
 * that starts today, where each day has a label and the plate digits or parity it restricts.
 * onCreate fills the description map, takes the city from AppState.currentCity (falling back to
 * 北京) and calls refreshLimitInfo. refreshLimitInfo switches on the city name to pick a table
 * helper and writes the results into seven day views and seven description views. Weekday-based
 * cities pass today's weekday label from getWeek, while date-based cities call their helper once
 * per day with getDayOfMonth. The city field and the description map are shared with onClick,
 * which either sends the current city's text to AiBaLimitGuizeActivity or opens a picker over
 * cities.
 */
package com.privilin.client.aiba.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AiBaLimitDriverActivity  extends BaseActivity implements View.OnClickListener{

    TextView cityView;
    /**
     * Name of the city on screen; it is the key into limitDescriptions and the value the
     * refreshLimitInfo switch matches, so it must equal one of those Chinese names exactly to get
     * anything but the default strip.
     */
    String city = "";
    TextView limitDescView;
    /**
     * Items of the city picker dialog, in display order; every name here is also a key of
     * limitDescriptions.
     */
    String[] cities = new String[]{"北京", "上海", "广州", "天津", "武汉", "郑州", "西安", "成都", "杭州", "兰州", "哈尔滨",
            "长春", "贵阳", "石家庄", "济南", "南昌"};

    /**
     * Sunday-first, so that Calendar.DAY_OF_WEEK minus one (Sunday is 1, Saturday is 7) indexes it
     * directly. It is declared above dayLabels because that field's initializer calls getWeek, and
     * field initializers run in textual order.
     */
    private String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Policy text per city, filled in onCreate and read both for the on-screen description and for
     * the extra that onClick passes; a city missing from the map yields null, which leaves the
     * description view empty.
     */
    Map<String, String> limitDescriptions = new HashMap<String, String>();

    /**
     * Styles the title bar, shows the selected vehicle's plate, fills the description map, then
     * resolves the city and draws it; refreshLimitInfo must run after city is set because it
     * switches on that field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_limt_driver);
        setTitleText("限行提醒");
        initTitleBar();

        ((ImageView) findViewById(R.id.ib_title_bar_back)).setImageResource(R.drawable.aiba_bar_back_white);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setTextColor(Color.WHITE);
        // Both the bar and its bottom line become transparent, so the screen's own background
        // shows behind the white title and back icon.
        findViewById(R.id.rl_title_layout).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.iv_title_bottom).setBackgroundColor(Color.TRANSPARENT);


        cityView = (TextView) findViewById(R.id.limit_city);
        // The rule link and the city label both use this activity as listener; onClick tells them
        // apart by view id.
        View guize = findViewById(R.id.limit_guize);
        guize.setOnClickListener(this);

        TextView carNo = (TextView) findViewById(R.id.limit_car_no);
        cityView.setOnClickListener(this);

        // TextUtils.isEmpty treats null and an empty string alike, so a vehicle without a plate
        // shows 未上牌.
        carNo.setText(TextUtils.isEmpty(AppState.getSelectedVehicle().getPlateNo()) ? "未上牌" : AppState.getSelectedVehicle().getPlateNo());

        limitDescView = (TextView) findViewById(R.id.limit_driver_desc);
        // Keys must match the spellings in cities and in the refreshLimitInfo switch, since all
        // three are compared by string equality.
        limitDescriptions.put("北京", "限行区域：五环路以内道路（不含五环路）\n" +
                "政策：\n" +
                "1、中央国家机关，本市各级党政机关，中央和本市所属的社会团体、事业单位和国有企业的公务用车按车牌尾号每周停驶一天（0时至24时），范围为本市行政区域内道路。\n" +
                "2、除上述的本市其他机动车以及外地车辆实施按车牌尾号工作日高峰时段区域限行交通管理措施，限行时间为7时至20时，范围为五环路以内道路（不含五环路）。\n" +
                "3、每13周轮换一次，包含临时号牌，尾号为字母得按照0号管理。\n" +
                "（一）自2016年4月11日至2016年7月10日，星期一至星期五限行机动车车牌尾号分别为：2和7、3和8、4和9、5和0、1和6；\n" +
                "（二）自2016年7月11日至2016年10月9日，星期一至星期五限行机动车车牌尾号分别为：1和6、2和7、3和8、4和9、5和0；\n" +
                "（三）自2016年10月10日至2017年1月8日，星期一至星期五限行机动车车牌尾号分别为：5和0、1和6、2和7、3和8、4和9；\n" +
                "（四）自2017年1月9日至2017年4月9日，星期一至星期五限行机动车车牌尾号分别为：4和9、5和0、1和6、2和7、3和8。\n" +
                "4、警车、消防车、救护车、出租车、环卫车等非民用车辆不受上述限制。");

        limitDescriptions.put("上海", "上海限制外牌最新消息\n" +
                "一、每日7时至10时、16时至19时，以下道路禁止悬挂外省市号牌小客车、未载客的出租小客车及实习期驾驶人驾驶的小客车通行（周六、周日、国定假日除外）：\n" +
                "（一）延安高架路（S20以东）；\n" +
                "（二）沪闵高架路（全线）；\n" +
                "（三）中环路（全线）；\n" +
                "（四）华夏高架路（全线）；\n" +
                "（五）卢浦大桥；\n" +
                "（六）南北高架路（鲁班路立交至中环路共和新路立交段）；\n" +
                "（七）逸仙高架路（北向南场中路下匝道至内环高架路段）；\n" +
                "（八）内环高架路（内圈中山北二路入口至锦绣路出口，杨高南路入口至中山南一路出口；外圈锦绣路入口至黄兴路出口，董家渡路、南车站路、陆家浜路入口至杨高南路出口段除外）。\n" +
                "二、本通告未尽列的高架道路（城市快速路）禁止悬挂外省市号牌小客车、未载客的出租小客车及实习期驾驶人驾驶的小客车通行的管理措施，按道路上设置的交通标志、标线所示执行。\n" +
                "三、违反本通告规定的，由公安机关交通管理部门按照道路交通安全法律法规，依法予以处罚。\n" +
                "四、本通告自2015年4月15日起施行。");

        limitDescriptions.put("广州", "限行范围：\n" +
                "东面：大观路(广汕路至中山大道段，不含)、东环城市快速路(中山大道至东圃大桥段)、珠江水道(东圃大桥至长洲岛)以西;\n" +
                "南面：珠江水道(海珠区南面、长洲岛北面)以北;\n" +
                "西面：白云区、荔湾区与佛山市交界处以东;\n" +
                "北面：广汕路(大观路至华南快速干线段，不含)、华南快速干线(广汕路至春岗立交段)、华南快速干线三期、鸦岗大道(不含)以南。\n" +
                "\n" +
                "限行时间：\n" +
                "工作日7：00至9：00、17：00至19：00\n" +
                "\n" +
                "限行车辆：\n" +
                "非本市籍载客汽车(含临时号牌车辆)");

        // 天津's strip is drawn from the same date-range tables as 北京's (getRotationPlatesByDate),
        // not from the rotation listed in this text.
        limitDescriptions.put("天津", "政策：\n" +
                "1、每日7时至19时，本市及外埠牌照机动车在外环线(不含)以内道路，实施按车牌尾号区域限行交通管理措施。（法定节假日除外）\n" +
                "2、（一）自2015年1月1日至2015年4月12日，星期一至星期五限行机动车车牌尾号分别为：1和6、2和7、3和8、4和9、5和0；\n" +
                "（二）自2015年4月13日至2015年7月12日，星期一至星期五限行机动车车牌尾号分别为：5和0、1和6、2和7、3和8、4和9；\n" +
                "（三）自2015年7月12日至2015年10月11日，星期一至星期五限行机动车车牌尾号分别为：4和9、5和0、1和6、2和7、3和8；\n" +
                "（四）自2015年10月12日至2016年1月10日，星期一至星期五限行机动车车牌尾号分别为：4和8、4和9、5和0、1和6、2和7。\n" +
                "3、自2015年3月1日起，每日7时至19时，禁止货运机动车在外环线上通行。");

        limitDescriptions.put("武汉", "限行范围：\n" +
                "长江大桥、江汉桥、知音桥\n" +
                "\n" +
                "限行规则：\n" +
                "1.单双号限行，单号日子，只能车号的末尾数字是单号的私家车可以上路，双号日子，只能车号末尾数字是双号的私家车可以上路。\n" +
                "2.外埠货车严禁进入三环线内；除少量特许车辆持证通行外，本埠货车只能夜间通行城区指定道路。\n" +
                "\n" +
                "特别提醒：\n" +
                "1. 长江二桥、长江隧道 7:00--20:00禁止当日对应车牌尾号前后两位车牌尾号数字的小型载客汽车通行（出租车除外）\n" +
                "2. 长江二桥、长江隧道 7:00--8:30、17:00--19:00禁止外埠小型载客汽车通行（节假日除外）\n" +
                "3. 长江隧道 全日禁止7座（含）以上载客汽车通行。");

        limitDescriptions.put("郑州", "限行范围：\n" +
                "三环内\n" +
                "\n" +
                "限行时间：\n" +
                "从2013年10月1日起\n" +
                "\n" +
                "限行对象：\n" +
                "黄标车。");

        limitDescriptions.put("西安", "限行范围：\n" +
                "将黄标车无标车的限行范围扩大到三环区域，不包含三环路，限行时间为早上七点到晚上十点。\n" +
                "\n" +
                "限行时间：\n" +
                "从2013年10月1号起\n" +
                "\n" +
                "限行对象：\n" +
                "黄标车、无标车");

        limitDescriptions.put("成都", "限行范围：\n" +
                "三环路(含)与二环路(含)之间区域内所有道路;\n" +
                "\n" +
                "限行时间：\n" +
                "周一至周五工作日7:30—20:00\n" +
                "\n" +
                "限行车辆：\n" +
                "所有“川A”及外地号牌汽车\n" +
                "\n" +
                "特殊情况：\n" +
                "全体公民放假的节日，如果恰逢星期六、星期日而变更为工作日的，则按对应工作日实施“尾号限行”");

        // 杭州's strip comes from getHangzhouRestrictions, whose pairs are 1/9, 2/8, 3/7, 4/6 and
        // 5/0 rather than the 1/6-style pairs of the other weekday tables.
        limitDescriptions.put("杭州", "限行范围：\n" +
                "1、浙A号牌机动车\n" +
                "  留祥路—石祥路—石桥路—秋涛路—复兴路—老复兴路—虎跑路—满觉陇路—五老峰隧道—吉庆山隧道—梅灵北路—九里松隧道—灵溪南路—灵溪隧道—西溪路—紫金港路—文一西路—古墩路构成的围合区域内所有道路以及高架(含匝道以及附属桥梁、隧道)。其中留祥路、石祥路、石桥路、秋涛路、复兴路、老复兴路、紫金港路、文一西路和古墩路不含。\n" +
                "2、非浙A号牌机动车\n" +
                "  上述“错峰限行”区域以及绕城高速合围区域内的其他高架道路(含匝道以及附属桥梁、隧道)。\n" +
                "\n" +
                "限行时间：\n" +
                "工作日的早高峰: 7:00-9:00\n" +
                "工作日的晚高峰: 16:30—18:30\n" +
                "\n" +
                "限行规则：\n" +
                "1、浙A号牌机动车\n" +
                "在工作日按机动车号牌(含临时号牌)最后一位阿拉伯数字对应。\n" +
                "2、非浙A号牌机动车\n" +
                "工作日期间实行机动车全号段禁行。\n" +
                "\n" +
                "特殊情况：\n" +
                "尾号为字母的按前一位管理。");

        // The strip for this city uses getPlatesByLastDigit: the last digit of each date selects
        // the pair, e.g. the 17th gives 2/7.
        limitDescriptions.put("兰州", "限行区域：城关、七里河两区\n" +
                "政策：\n" +
                "1、每日7：00－20：00限行\n" +
                "2、日期个位数为1、6的日子限尾号1、6\n" +
                "日期个位数为2、7的日子限尾号2、7\n" +
                "日期个位数为3、8的日子限尾号3、8\n" +
                "日期个位数为4、9的日子限尾号4、9\n" +
                "日期个位数为5、0的日子限尾号5、0");

        limitDescriptions.put("哈尔滨", "限行区域：友谊路、大新街、南直路、公滨路、三大动力路、和兴路、康安路、前进路、河鼓街合围的区域内道路(含上述路段)\n" +
                "政策：\n" +
                "每天6时30分至19时，除公交车、出租车以及上下学期间乘载学生的专业校车，其它机动车辆须按照车牌尾号单双日通行规定行驶(车牌尾号最后一位阿拉伯数字为1 3 5 7 9的车辆只准单日通行；车牌尾号最后一位阿拉伯数字为0 2 4 6 8的车辆只准双日通行)；车牌尾数为英文字母的，以字母前最后一位阿拉伯数字为准。");

        // The strip for this city uses getFourthDayRestriction, which shows the date's last digit,
        // or 不限行 on the 31st.
        limitDescriptions.put("长春", "限行范围：\n" +
                "长春市人民大街、自由大路、吉林大路和人民广场等处\n" +
                "\n" +
                "限行时间：\n" +
                "每日6:00—20:00\n" +
                "\n" +
                "限行对象：\n" +
                "机动车(不含出租车、公交车、中型和大型客车)\n" +
                "\n" +
                "限行规则：\n" +
                "按车牌尾号每月禁行三天，即车牌尾号与日期尾号相同的车辆禁行。如每月1日、11日和21日，车牌尾号为1的禁行。31日不做限制。\n" +
                "尾号为字母的限行按4号管理。");

        limitDescriptions.put("贵阳", "限行范围：\n" +
                "一环以内（含一环线上），一环路指由北京路、宝山路、市南路、解放路、浣纱路、枣山路及由其合围成的道路。\n" +
                "\n" +
                "限行时间：\n" +
                "7:00-21:00\n" +
                "\n" +
                "限行对象：\n" +
                "1.5吨及以上货车、电动三轮车（包括正三轮摩托车）和危险物品运输车辆\n" +
                "\n" +
                "特殊情况：\n" +
                "1.自7月7日起，非贵阳市车辆(含临时号牌车辆)，由原来的“开三停五”调整为“开四停四”政策。连续行驶时间最长不得超过4天（含4天，按自然天数计算），再次驶入须间隔4天以上。\n" +
                "2.大中型客车、货运车辆等其他非本市车辆按原通行管理规定执行。\n" +
                "3.该政策于7月7日起执行，但计算时间不中断，此前的通行和停驶时间计入新调整期限，也就是之前的行驶和停驶时间不清零。");

        limitDescriptions.put("石家庄", "限行范围：\n" +
                "维明街(含)以东、体育大街(含)以西、裕华路(含)以北、和平路(含)以南区域内道路\n" +
                "\n" +
                "限行时间：\n" +
                "7:00—21:00\n" +
                "\n" +
                "限行对象：\n" +
                "黄标车");

        limitDescriptions.put("济南", "限行区域：绕城高速(东至G2京沪高速公路济南段、西至G3京台高速公路济南段、南至绕城高速公路南线、北至G35济广高速公路济南段，不含以上道路)以内区域道路。\n" +
                "政策：\n" +
                "1、每日7时至21时，在本市道路上行驶的机动车实行单双号限行，限行区域为绕城高速(东至G2京沪高速公路济南段、西至G3京台高速公路济南段、南至绕城高速公路南线、北至G35济广高速公路济南段，不含以上道路)以内区域道路。限行区域内行驶的机动车根据车辆号牌最后一位阿拉伯数字实施限行(号牌末位为英文字母的，以最后一位阿拉伯数字为准)，单日限行号码为2、4、6、8、0，双日限行号码为1、3、5、7、9。\n" +
                "2、公共汽电车、长途客运车辆及19座以上客车、城市客运出租车；执行任务的部队和武警车辆；车身喷涂统一标识的特种车辆、专用车辆；涉及国计民生、应急需求的车辆不受单双号行驶措施限制。\n" +
                "3、渣土砂石运输车全天禁止行驶");

        limitDescriptions.put("南昌", "限行范围：\n" +
                "南昌市主城区\n" +
                "\n" +
                "限行时间：\n" +
                "每日7:00—21:00(除公休日法定节假日外)");

        // A null or empty AppState.currentCity falls back to 北京. Any other value is used as is, so
        // a city outside the map shows no description and an all-不限行 strip.
        city = TextUtils.isEmpty(AppState.currentCity) ? "北京" : AppState.currentCity;
        cityView.setText(city);
        // Shows the policy text of the resolved city; the seven-day strip is drawn next.
        limitDescView.setText(limitDescriptions.get(city));
        refreshLimitInfo();

    }

    /**
     * Computed once, when the activity object is constructed. Indexes 0 and 1 are fixed words, and
     * indexes 2 to 6 are weekday names from getWeek. E.g. built on a Friday, the labels read 今天,
     * 明天, 周日, 周一, 周二, 周三, 周四.
     */
    private String[] dayLabels = new String[]{"今天", "明天", getWeek(2), getWeek(3), getWeek(4), getWeek(5), getWeek(6)};
    /**
     * Parallel to dayLabels: index i names the day and description views for the day i days from
     * today.
     */
    private int[] dayViewIds = new int[]{R.id.day_one,  R.id.day_two, R.id.day_three, R.id.day_four, R.id.day_five, R.id.day_six, R.id.day_seven};
    private int[] descViewIds = new int[]{R.id.desc_one,  R.id.desc_two, R.id.desc_three, R.id.desc_four, R.id.desc_five, R.id.desc_six, R.id.desc_seven};

    /**
     * Captured at construction and read only by getRotationPlatesByDate to pick a date range, so
     * that choice stays fixed while this instance lives.
     */
    private Date now = new Date();
    /**
     * Parses the fixed range boundaries in getRotationPlatesByDate; a boundary string that does
     * not fit this pattern makes parse throw ParseException, which ends that method with null.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * The rule screen gets the current city's text under the extra key desc, which is null for a
     * city not in the map.
     */
    @Override
    public void onClick(View v) {
        // Records the click through the instrumentation library before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.limit_guize:
                Intent intent = new Intent(this, AiBaLimitGuizeActivity.class);
                intent.putExtra("desc", limitDescriptions.get(city));
                startActivity(intent);
                break;
            case R.id.limit_city:
                showCityDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Lists cities in array order; the choice is handed to LimitDriverDialogListener, which
     * receives this activity.
     */
    private void showCityDialog() {
        new AlertDialog.Builder(this).setTitle("选择城市").setItems(cities, new LimitDriverDialogListener(AiBaLimitDriverActivity.this)).show();
    }

    /**
     * Rebuilds the seven-day strip for the current value of city. Being package-private, it can
     * also be called by other classes in this package; being final, subclasses cannot replace it.
     */
    final void refreshLimitInfo() {
        // Today's weekday label, the key for the weekday-based helpers.
        String week = getWeek(0);

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // last digit of the day of month
        int w = day % 10;

        // Default strip with every day unrestricted. It is kept for cities with no case below (上海,
        // 广州, 郑州, 西安, 石家庄) and for any unknown name.
        String[] newRestrictions = new String[]{"不限行", "不限行", "不限行", "不限行", "不限行", "不限行", "不限行",};
        switch (city) {
            // 北京 and 天津 share the date-range tables; outside every range the helper returns null
            // and the loop below clears all seven descriptions.
            case "北京":
                newRestrictions = getRotationPlatesByDate(week);
                break;
            // 贵阳, 成都 and 南昌 use the single fixed table with Monday 1/6 through Friday 5/0.
            case "贵阳":
                newRestrictions = getWeekdayRestrictions(week);
                break;
            // 杭州 uses its own digit pairs rather than the shared weekday table.
            case "杭州":
                newRestrictions = getHangzhouRestrictions(week);
                break;
            case "天津":
                newRestrictions = getRotationPlatesByDate(week);
                break;
            case "成都":
            case "南昌":
                newRestrictions = getWeekdayRestrictions(week);
                break;
            // Date-based cities call a helper once for each of the seven days and keep only entry
            // 0 of each result, so day i follows the real date i days ahead, including a rollover
            // into the next month. E.g. if today is the 13th, day 0 passes 3 and gets 双号, and day
            // 1 passes 4 and gets 单号.
            case "济南":
                for (int i = 0; i < 7; i++) newRestrictions[i] = getParityLabels(getDayOfMonth(i) % 10)[0];
                break;
            // Opposite labelling to 济南: an odd date gives 单号 and an even date gives 双号, e.g. the
            // 13th shows 单号.
            case "武汉":
            case "哈尔滨":
                for (int i = 0; i < 7; i++) newRestrictions[i] = getInverseParityLabels(getDayOfMonth(i) % 10)[0];
                break;
            // The date's last digit picks the pair: the 28th gives 3/8, the 30th gives 5/0.
            case "兰州":
                for (int i = 0; i < 7; i++) newRestrictions[i] = getPlatesByLastDigit(getDayOfMonth(i) % 10)[0];
                break;
            // The full day of month is passed, not its last digit, so the helper can tell the 31st
            // apart from the 1st and the 21st.
            case "长春":
                for (int i = 0; i < 7; i++) newRestrictions[i] = getFourthDayRestriction(getDayOfMonth(i))[0];
                break;

            default:
                break;
        }

        // Day labels are always written. Descriptions are cleared when a helper returned no array.
        for (int index = 0; index < 7; index++) {
            ((TextView) findViewById(dayViewIds[index])).setText(dayLabels[index]);
            TextView descView = (TextView) findViewById(descViewIds[index]);
            // Every array the helpers return, and the default, has seven entries, matching the
            // seven views, so index stays in range whenever the array is not null.
            descView.setText(newRestrictions != null ? newRestrictions[index] : null);
        }
    }


    /**
     * Returns the weekday label amount days from today. A DAY_OF_MONTH past the month's end relies
     * on Calendar's default lenient mode, which rolls into the next month; e.g. amount 2 on a
     * Friday gives 周日.
     */
    private String getWeek(int amount) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + amount);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes weeks;
        // Saturday gives 6, which is 周六.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        return weeks[week];
    }

    /**
     * Day of month amount days ahead, using the same lenient rollover; e.g. the 30th of a 31-day
     * month plus 3 gives 2.
     */
    private int getDayOfMonth(int amount) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + amount);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    // Plates rotate between fixed date ranges; outside all ranges there is no result
    private String[] getRotationPlatesByDate(String day) {
        // The range is chosen from the now field, not from day; day only selects the row. The six
        // boundaries form five half-open ranges, each including its start and ending just before
        // the next boundary, and all seven entries come from the one range that holds now.
        String[] rs;
        try {
            List<Date> dates = new ArrayList<Date>();
            dates.add(dateFormat.parse("2016-04-11 00:00:00"));
            dates.add(dateFormat.parse("2016-07-11 00:00:00"));
            dates.add(dateFormat.parse("2016-10-10 00:00:00"));
            dates.add(dateFormat.parse("2017-01-09 00:00:00"));
            dates.add(dateFormat.parse("2017-04-10 00:00:00"));
            dates.add(dateFormat.parse("2017-07-10 00:00:00"));
            // Second range, from boundary 1 to before boundary 2: Monday 1/6 through Friday 5/0.
            if (!now.before(dates.get(1)) && now.before(dates.get(2))) {
                // Maps the label to 0 for Monday through 6 for Sunday; a label that matches
                // nothing leaves -1, which hits no case and falls through to the final null.
                int mode = -1;
                switch (day) {
                    case "周一" : mode = 0; break;
                    case "周二" : mode = 1; break;
                    case "周三" : mode = 2; break;
                    case "周四" : mode = 3; break;
                    case "周五" : mode = 4; break;
                    case "周六" : mode = 5; break;
                    case "周日" : mode = 6; break;
                    default: break;
                }
                switch (mode) {
                    case 0:
                        // Each row starts at today. It is this range's Monday row rotated left by
                        // mode, so the two 不限行 slots land on the coming Saturday and Sunday; e.g.
                        // mode 1 (Tuesday) starts with 2/7 and ends with next Monday's 1/6.
                        rs = new String[] {"1/6", "2/7", "3/8", "4/9", "5/0", "不限行", "不限行"};
                        return rs;
                    case 1:
                        rs = new String[] {"2/7", "3/8", "4/9", "5/0", "不限行", "不限行", "1/6"};
                        return rs;
                    case 2:
                        rs = new String[] {"3/8", "4/9", "5/0", "不限行", "不限行", "1/6", "2/7"};
                        return rs;
                    case 3:
                        rs = new String[] {"4/9", "5/0", "不限行", "不限行", "1/6", "2/7", "3/8"};
                        return rs;
                    case 4:
                        rs = new String[] {"5/0", "不限行", "不限行", "1/6", "2/7", "3/8", "4/9"};
                        return rs;
                    case 5:
                        rs = new String[] {"不限行", "不限行", "1/6", "2/7", "3/8", "4/9", "5/0"};
                        return rs;
                    case 6:
                        rs = new String[] {"不限行", "1/6", "2/7", "3/8", "4/9", "5/0", "不限行"};
                        return rs;
                    default:
                        break;
                }
            } else if (!now.before(dates.get(2)) && now.before(dates.get(3))) {
                int mode = -1;
                switch (day) {
                    case "周一" : mode = 0; break;
                    case "周二" : mode = 1; break;
                    case "周三" : mode = 2; break;
                    case "周四" : mode = 3; break;
                    case "周五" : mode = 4; break;
                    case "周六" : mode = 5; break;
                    case "周日" : mode = 6; break;
                    default: break;
                }
                switch (mode) {
                    case 0:
                        rs = new String[] {"5/0","1/6", "2/7", "3/8", "4/9", "不限行", "不限行"};
                        return rs;
                    case 1:
                        rs = new String[] {"1/6", "2/7", "3/8", "4/9", "不限行", "不限行", "5/0"};
                        return rs;
                    case 2:
                        rs = new String[] {"2/7", "3/8", "4/9", "不限行", "不限行", "5/0", "1/6"};
                        return rs;
                    case 3:
                        rs = new String[] {"3/8", "4/9", "不限行", "不限行", "5/0", "1/6", "2/7"};
                        return rs;
                    case 4:
                        rs = new String[] {"4/9", "不限行", "不限行", "5/0", "1/6", "2/7", "3/8"};
                        return rs;
                    case 5:
                        rs = new String[] {"不限行", "不限行", "5/0", "1/6", "2/7", "3/8", "4/9"};
                        return rs;
                    case 6:
                        rs = new String[] {"不限行", "5/0", "1/6", "2/7", "3/8", "4/9", "不限行"};
                        return rs;
                    default:
                        break;
                }
            } else if (!now.before(dates.get(3)) && now.before(dates.get(4))) {
                int mode = -1;
                switch (day) {
                    case "周一" : mode = 0; break;
                    case "周二" : mode = 1; break;
                    case "周三" : mode = 2; break;
                    case "周四" : mode = 3; break;
                    case "周五" : mode = 4; break;
                    case "周六" : mode = 5; break;
                    case "周日" : mode = 6; break;
                    default: break;
                }
                switch (mode) {
                    case 0:
                        rs = new String[] {"4/9", "5/0", "1/6", "2/7", "3/8", "不限行", "不限行"};
                        return rs;
                    case 1:
                        rs = new String[] {"5/0", "1/6", "2/7", "3/8", "不限行", "不限行", "4/9"};
                        return rs;
                    case 2:
                        rs = new String[] {"1/6", "2/7", "3/8", "不限行", "不限行", "4/9", "5/0"};
                        return rs;
                    case 3:
                        rs = new String[] {"2/7", "3/8", "不限行", "不限行", "4/9", "5/0", "1/6"};
                        return rs;
                    case 4:
                        rs = new String[] {"3/8", "不限行", "不限行", "4/9", "5/0", "1/6", "2/7"};
                        return rs;
                    case 5:
                        rs = new String[] {"不限行", "不限行", "4/9", "5/0", "1/6", "2/7", "3/8"};
                        return rs;
                    case 6:
                        rs = new String[] {"不限行", "4/9", "5/0", "1/6", "2/7", "3/8", "不限行"};
                        return rs;
                    default:
                        break;
                }
            } else if (!now.before(dates.get(4)) && now.before(dates.get(5))) {
                int mode = -1;
                switch (day) {
                    case "周一" : mode = 0; break;
                    case "周二" : mode = 1; break;
                    case "周三" : mode = 2; break;
                    case "周四" : mode = 3; break;
                    case "周五" : mode = 4; break;
                    case "周六" : mode = 5; break;
                    case "周日" : mode = 6; break;
                    default: break;
                }
                switch (mode) {
                    case 0:
                        rs = new String[] {"3/8", "4/9", "5/0", "1/6", "2/7", "不限行", "不限行"};
                        return rs;
                    case 1:
                        rs = new String[] {"4/9", "5/0", "1/6", "2/7", "不限行", "不限行", "3/8"};
                        return rs;
                    case 2:
                        rs = new String[] {"5/0", "1/6", "2/7", "不限行", "不限行", "3/8", "4/9"};
                        return rs;
                    case 3:
                        rs = new String[] {"1/6", "2/7", "不限行", "不限行", "3/8", "4/9", "5/0"};
                        return rs;
                    case 4:
                        rs = new String[] {"2/7", "不限行", "不限行", "3/8", "4/9", "5/0", "1/6"};
                        return rs;
                    case 5:
                        rs = new String[] {"不限行", "不限行", "3/8", "4/9", "5/0", "1/6", "2/7"};
                        return rs;
                    case 6:
                        rs = new String[] {"不限行", "3/8", "4/9", "5/0", "1/6", "2/7", "不限行"};
                        return rs;
                    default:
                        break;
                }
            } else if (!now.before(dates.get(0)) && now.before(dates.get(1))) {
                int mode = -1;
                switch (day) {
                    case "周一" : mode = 0; break;
                    case "周二" : mode = 1; break;
                    case "周三" : mode = 2; break;
                    case "周四" : mode = 3; break;
                    case "周五" : mode = 4; break;
                    case "周六" : mode = 5; break;
                    case "周日" : mode = 6; break;
                    default: break;
                }
                switch (mode) {
                    case 0:
                        rs = new String[] {"2/7", "3/8", "4/9", "5/0", "1/6", "不限行", "不限行"};
                        return rs;
                    case 1:
                        rs = new String[] {"3/8", "4/9", "5/0", "1/6", "不限行", "不限行", "2/7"};
                        return rs;
                    case 2:
                        rs = new String[] {"4/9", "5/0", "1/6", "不限行", "不限行", "2/7", "3/8"};
                        return rs;
                    case 3:
                        rs = new String[] {"5/0", "1/6", "不限行", "不限行", "2/7", "3/8", "4/9"};
                        return rs;
                    case 4:
                        rs = new String[] {"1/6", "不限行", "不限行", "2/7", "3/8", "4/9", "5/0"};
                        return rs;
                    case 5:
                        rs = new String[] {"不限行", "不限行", "2/7", "3/8", "4/9", "5/0", "1/6"};
                        return rs;
                    case 6:
                        rs = new String[] {"不限行", "2/7", "3/8", "4/9", "5/0", "1/6", "不限行"};
                        return rs;
                    default:
                        break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same rotation scheme as getWeekdayRestrictions, but with 1/9, 2/8, 3/7, 4/6 and 5/0 for
     * Monday to Friday; entry 0 is today. A label not in weeks returns null.
     */
    private String[] getHangzhouRestrictions(String day) {
        String[] rs;
        switch(day) {
            case "周一" :
                rs = new String[] {"1/9", "2/8", "3/7", "4/6", "5/0", "不限行", "不限行"};
                return rs;
            case "周二" :
                rs = new String[] {"2/8", "3/7", "4/6", "5/0", "不限行", "不限行", "1/9"};
                return rs;
            case "周三" :
                rs = new String[] {"3/7", "4/6", "5/0", "不限行", "不限行", "1/9", "2/8"};
                return rs;
            case "周四" :
                rs = new String[] {"4/6", "5/0", "不限行", "不限行", "1/9", "2/8", "3/7"};
                return rs;
            case "周五" :
                rs = new String[] {"5/0", "不限行", "不限行", "1/9", "2/8", "3/7", "4/6"};
                return rs;
            case "周六" :
                rs = new String[] {"不限行", "不限行", "1/9", "2/8", "3/7", "4/6", "5/0"};
                return rs;
            case "周日" :
                rs = new String[] {"不限行", "1/9", "2/8", "3/7", "4/6", "5/0", "不限行"};
                return rs;
            default:
                return null;
        }
    }

    /**
     * The fixed Monday 1/6 to Friday 5/0 table rotated so that entry 0 is today; e.g. 周四 gives
     * 4/9, 5/0, the weekend, then 1/6, 2/7, 3/8. An unknown label returns null.
     */
    private String[] getWeekdayRestrictions(String day) {
        String[] rs;
        switch(day) {
            case "周一" :
                rs = new String[] {"1/6", "2/7", "3/8", "4/9", "5/0", "不限行", "不限行"};
                return rs;
            case "周二" :
                rs = new String[] {"2/7", "3/8", "4/9", "5/0", "不限行", "不限行", "1/6"};
                return rs;
            case "周三" :
                rs = new String[] {"3/8", "4/9", "5/0", "不限行", "不限行", "1/6", "2/7"};
                return rs;
            case "周四" :
                rs = new String[] {"4/9", "5/0", "不限行", "不限行", "1/6", "2/7", "3/8"};
                return rs;
            case "周五" :
                rs = new String[] {"5/0", "不限行", "不限行", "1/6", "2/7", "3/8", "4/9"};
                return rs;
            case "周六" :
                rs = new String[] {"不限行", "不限行", "1/6", "2/7", "3/8", "4/9", "5/0"};
                return rs;
            case "周日" :
                rs = new String[] {"不限行", "1/6", "2/7", "3/8", "4/9", "5/0", "不限行"};
                return rs;
            default:
                return null;
        }
    }

    /**
     * Maps a date's last digit to the plate pair it restricts, with 0 and 5 sharing 5/0, 1 and 6
     * sharing 1/6, and so on. refreshLimitInfo reads only entry 0 and always passes a day of month
     * modulo 10, so the null branch is not reached from there.
     */
    private String[] getPlatesByLastDigit(int last) {
        switch(last) {
            case 0:
            case 5:
                return new String[]{"5/0", "1/6","2/7", "3/8", "4/9", "5/0", "1/6"};
            case 1:
            case 6:
                return new String[]{"1/6", "2/7","3/8", "4/9", "5/0", "1/6", "2/7"};
            case 2:
            case 7:
                return new String[]{"2/7", "3/8","4/9", "5/0", "1/6", "2/7", "3/8"};
            case 3:
            case 8:
                return new String[]{"3/8", "4/9","5/0", "1/6", "2/7", "3/8", "4/9"};
            case 4:
            case 9:
                return new String[]{"4/9", "5/0","1/6", "2/7", "3/8", "4/9", "5/0"};
            default:
                return null;
        }
    }

    /**
     * Entry 0 is 双号 for an odd digit and 单号 for an even one, and later entries alternate; only
     * entry 0 is read. The last digit has the same parity as the day itself, e.g. 17 gives 7,
     * which is odd.
     */
    private String[] getParityLabels(int last) {
        if (last % 2 == 1) {
            return new String[]{"双号", "单号", "双号", "单号", "双号", "单号", "双号"};
        }
        return new String[]{"单号", "双号", "单号", "双号", "单号", "双号", "单号"};
    }

    /**
     * Mirror of getParityLabels: an odd digit puts 单号 first and an even one puts 双号 first.
     */
    private String[] getInverseParityLabels(int w) {
        if (w % 2 == 1) {
            return new String[]{"单号", "双号", "单号","双号", "单号","双号", "单号"};
        }
        return new String[]{"双号", "单号", "双号", "单号", "双号", "单号", "双号"};
    }

    /**
     * Changchun: entry 0 carries the plate digit banned on the given day of month, which is its
     * last digit, or "不限行" on the 31st. The other six entries are always "不限行".
     */
    private String[] getFourthDayRestriction(int w) {
        // E.g. the 21st gives "1", the 10th and the 30th give "0", and the 31st gives 不限行.
        String today = w == 31 ? "不限行" : String.valueOf(w % 10);
        return new String[]{today, "不限行","不限行", "不限行", "不限行","不限行", "不限行"};
    }
}
