/*
 * Turns a vehicle fault report into per-system lists of described faults and a health score. A raw
 * tab-separated resource is loaded into a lookup table keyed by type and code. Each reported fault
 * type is mapped through FaultSystem to a system display name. Each matched code is appended to
 * that system's list, and its level's penalty is subtracted from a score that starts at 100.
 * getHealthLevel later buckets that score into levels 5 down to 1.
 */
package cc.brarano.fault;

import android.content.Context;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;
import cc.brarano.info.TextInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 故障诊断分析类
 */
public class FaultAnalyzer implements Serializable {

    /**
     * Penalties are never negative, so the score only decreases; with many faults it can fall
     * below zero, which still maps to level 1.
     */
    private int score = 100;
    /**
     * -1 means not yet computed; getHealthLevel fills this in on its first call and returns the
     * cached value after that.
     */
    private int healthLevel = -1;
    private int lastLevel = -1;
    private Context context;
    private int resId;
    private GBossDataBuff.FaultInfo faultInfo;
    /**
     * Set from the penalty of the most recently matched code: true when that penalty exceeds 20,
     * which only level Ⅰ (21) does.
     */
    private boolean hasSevereFault;
    private ConcurrentHashMap<String, ArrayList<TextInfo>> faultMap;
    /**
     * Must contain every displayName of FaultSystem, so each analyzed system adds to a preset
     * entry instead of adding a new key.
     */
    public static String[] systemNames = {"发动机系统", "变速箱系统", "安全系统", "刹车系统", "其它系统"};

    /**
     * Analysis runs at once, so the fault map and score are ready as soon as the object exists;
     * resId must name a raw resource readable through context.
     */
    public FaultAnalyzer(GBossDataBuff.FaultInfo faultInfo, Context context, int resId) {
        this.faultInfo = faultInfo;
        this.context = context;
        this.resId = resId;
        analyzeFaults();
    }

    public ConcurrentHashMap<String, ArrayList<TextInfo>> getFaultMap(){
        return faultMap;
    }

    /**
     * The result is cached, so call this only after analysis. Example: penalties 15 and 10 leave a
     * score of 75, which gives level 3; a score of 0 or below falls through to level 1.
     */
    public int getHealthLevel() {
        if (healthLevel == -1) {
            if (score == 100) {
                healthLevel = 5;
            } else if (score >= 80 && score <= 99) {
                healthLevel = 4;
            } else if (score >= 60 && score <= 79) {
                healthLevel = 3;
            } else if (score >= 20 && score <= 59) {
                healthLevel = 2;
            } else {
                healthLevel = 1;
            }
        }
        return healthLevel;
    }

    public void analyzeFaults() {
        // The resource is opened outside any try block, so an error opening it propagates out of
        // the constructor. Repeated calls reload the table, but the null check below stops the map
        // and score from changing again.
        HashMap<String, TextInfo> faultCodeMap = loadFaultCodes(context, resId);
        if(faultMap == null) {
            faultMap = newSystemMap();
            if (faultInfo != null) {
                List<GBossDataBuff.FaultDefine> faultDefineList = faultInfo.getFaultsList();
                for (GBossDataBuff.FaultDefine faultDefine : faultDefineList) {
                    // Faults without a type, with a type id FaultSystem does not know, or with
                    // codes absent from the table are skipped and cost no points.
                    if (faultDefine.hasFaultType()) {
                        String systemName = FaultSystem.findName(faultDefine.getFaultType());
                        if (systemName != null) {
                            List<String> faultCodes = faultDefine.getFaultCodeList();
                            // Several types share one system name (ABS and ESP both map to the
                            // brake system), so each type adds to that system's preset list.
                            ArrayList<TextInfo> faults = faultMap.get(systemName);
                            for (String faultCode : faultCodes) {
                                // Table keys have the form type-code; for example, type 4 with
                                // code C is looked up as "4-C".
                                TextInfo textInfo = faultCodeMap.get(faultDefine.getFaultType() + "-" + faultCode);
                                if (textInfo != null) {
                                    faults.add(textInfo);
                                    int num = penaltyFor(textInfo.getValue());
                                    score -= num;
                                    hasSevereFault = num > 20;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each line becomes a TextInfo: the first field is the title and map key, the second is the
     * extra, and the third is the level string that penaltyFor reads. A later line with the same
     * key replaces the earlier one.
     */
    public static HashMap<String, TextInfo> loadFaultCodes(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        HashMap<String, TextInfo> textInfos = new HashMap<>();
        try {
            int count = 0;
            String faultLine = null;
            while ((faultLine = reader.readLine()) != null) {
                // Several tabs between fields count as one separator, so they yield no empty
                // fields.
                faultLine = faultLine.replaceAll("\t+", "@");
                String[] parts = faultLine.split("@");
                TextInfo textInfo = new TextInfo();
                // A line with fewer than three fields throws here. The exception is caught below
                // and ends the read, so only the entries before that line are returned.
                textInfo.setTitle(parts[0]);
                textInfo.setExtra(parts[1]);
                textInfo.setValue(parts[2]);
                textInfos.put(parts[0], textInfo);
                count++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the underlying resource stream.
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textInfos;
    }

    /**
     * Reads the same line format as loadFaultCodes but keeps only the first field of each line, in
     * file order and including duplicates; lines with fewer fields do not fail here.
     */
    public static ArrayList<String> loadCodeNames(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        ArrayList<String> codeNames = new ArrayList<>();
        try {
            String faultLine = null;
            int count = 0;
            while ((faultLine = reader.readLine()) != null) {
                faultLine = faultLine.replaceAll("\t+", "@");
                String[] parts = faultLine.split("@");
                codeNames.add(parts[0]);
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return codeNames;
    }

    /**
     * Each preset name gets its own empty list, so analyzeFaults can append to any mapped system
     * without a null check.
     */
    public static ConcurrentHashMap<String, ArrayList<TextInfo>> newSystemMap() {
        ConcurrentHashMap<String, ArrayList<TextInfo>> faultMap = new ConcurrentHashMap<>();
        for (int i = 0; i < systemNames.length; i++) {
            faultMap.put(systemNames[i], new ArrayList<TextInfo>());
        }
        return faultMap;
    }

    /**
     * Maps the numeric fault type of a report to one of the systemNames display names; several ids
     * share one name.
     */
    enum FaultSystem {
        ABS("ABS", 1, "刹车系统"),
        ESP("ESP", 2, "刹车系统"),
        SRS("SRS", 3, "其它系统"),
        EMS("EMS", 4, "发动机系统"),
        IMMO("IMMO", 5, "安全系统"),
        PEPS("PEPS", 6, "安全系统"),
        BCM("BCM", 7, "其它系统"),
        TCU("TCU", 8, "变速箱系统"),
        TPMS("TPMS", 9, "其它系统"),
        TBOX("TBOX", 10, "其它系统"),
        APM("APM", 11, "其它系统"),
        ICM("ICM", 12, "其它系统");

        private int id;
        private String code;
        private String displayName;

        private FaultSystem(String code, int id, String displayName) {
            this.code = code;
            this.id = id;
            this.displayName = displayName;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans every constant in turn and returns null when no constant has the id, for example
         * 13.
         */
        public static String findName(int id) {
            for (FaultSystem fs : FaultSystem.values()) {
                if (fs.getId() == id) {
                    return fs.displayName;
                }
            }
            return null;
        }
    }

    /**
     * 根据故障码级别返回扣分
     *
     * @param level 故障级别
     * @return 扣分
     */
    public static int penaltyFor(String level) {
        // Levels are Roman numeral characters. Any other string scores 0, and a null level throws
        // NullPointerException from equals.
        if (level.equals("Ⅰ"))
            return 21;
        if (level.equals("Ⅱ"))
            return 15;
        if (level.equals("Ⅲ"))
            return 10;
        if (level.equals("Ⅳ"))
            return 6;
        return 0;
    }
}
