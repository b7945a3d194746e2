/*
 * Builds a vehicle status snapshot from the integer codes in a GpsBaseInfo status list.
 * applyStatusList maps each code to door, lock, light and status fields, and applyAlarmInfo reads
 * the same list for the alarm flag. State lives in this object and builds up across calls, because
 * many flags are only ever set to true by the codes. The text getters then turn the door and light
 * flags into display strings. Call applyStatusList before reading doorOpen, since it recomputes
 * that flag at its end.
 */
package cc.brarano.fault;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.aiba.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleStatus {
    /**
     * Summary flag, overwritten at the end of applyStatusList from the four door flags and the
     * trunk flag.
     */
    private boolean doorOpen = false;
    private boolean frontLeftDoor;
    private boolean frontRightDoor;
    private boolean rearLeftDoor;
    private boolean rearRightDoor;
    private boolean trunk;
    /**
     * Master light flag: most light codes set it, only code 84 clears it, and it gates
     * getLightStatusText.
     */
    private boolean lightsOn = false;
    /**
     * Written only by applyAlarmInfo: code 72 sets it and code 73 clears it.
     */
    private boolean alarmOn;
    private boolean lowBeam = false;
    private boolean highBeam = false;
    private boolean frontFog = false;
    private boolean rearFog = false;
    private boolean positionLight = false;
    private boolean warningLight = false;
    private boolean turnLight = false;

    // 车门锁
    private boolean doorsLocked = true;
    /**
     * Holds the last of codes 33, 23, 93 or 94 seen, and stays 0 until one of them arrives.
     */
    private int statusCode = 0;
    private boolean engineStarted = false;
    /**
     * Changed only by codes 23, 93 and 94; code 33 updates statusCode but leaves this text as it
     * was.
     */
    private String statusText = "未知";

    /**
     * Walks the list in order, so when codes conflict the later one wins; for example, [25, 21]
     * leaves doorsLocked false.
     */
    public void applyStatusList(GBossDataBuff.GpsBaseInfo info) {


        List<Integer> statusList = null;
        // A failing getStatusList, including one thrown because info is null, is printed and
        // treated as an empty list; the doorOpen recomputation after the loop still runs.
        try {
            statusList = info.getStatusList();

        } catch (Exception e) {
            statusList = null;
            e.printStackTrace();
        }
        if (statusList != null && !statusList.isEmpty()) {


            for (Integer code : statusList) {
                // Codes 22, 86, 88, 90, 92, 43 and 115 are matched without changing state; codes
                // not listed here are skipped the same way.
                if (code == 22) {
                    // no state change
                } else if (code == 12) {
                    this.engineStarted = true;
                } else if (code == 21) {
                    // 车门解锁
                    this.doorsLocked = false;
                } else if (code == 25) {
                    this.doorsLocked = true;
                } else if (code == 33) {
                    this.statusCode = 33;
                } else if (code == 23) {
                    this.statusCode = 23;
                    this.statusText = "已关闭";
                } else if (code == 93) {
                    this.statusCode = 93;
                    this.statusText = "已打开";
                } else if (code == 94) {
                    this.statusCode = 94;
                    this.statusText = "已打开";
                } else if (code == 83) {
                    // 总开
                    this.lightsOn = true;
                } else if (code == 84) {
                    // 总关
                    this.lightsOn = false;
                } else if (code == 85) {
                    // Each lamp code sets its own lamp flag together with lightsOn; nothing in
                    // this loop clears a lamp flag, so a lamp stays reported even after code 84
                    // clears lightsOn.
                    this.lightsOn = true;
                    this.rearFog = true;
                } else if (code == 86) {
                    // no state change
                } else if (code == 87) {
                    this.lightsOn = true;
                    this.frontFog = true;
                } else if (code == 88) {
                    // no state change
                } else if (code == 89) {
                    this.lightsOn = true;
                    this.lowBeam = true;
                } else if (code == 90) {
                    // no state change
                } else if (code == 91) {
                    this.positionLight = true;
                    this.lightsOn = true;
                } else if (code == 92) {
                    // no state change
                } else if (code == 40) {
                    this.lightsOn = true;
                    this.turnLight = true;
                } else if (code == 41) {
                    this.lightsOn = true;
                    this.turnLight = true;
                } else if (code == 42) {
                    this.lightsOn = true;
                    this.highBeam = true;
                } else if (code == 43) {
                    // no state change
                } else if (code == 115) {
                    // no state change
                } else if (code == 118) {
                    this.lightsOn = true;
                    this.warningLight = true;
                } else if (code == 116) {
                    this.turnLight = true;
                    this.lightsOn = true;
                } else if (code == 117) {
                    this.turnLight = true;
                    this.lightsOn = true;
                } else if (code == 19) {
                    // 后备箱打开
                    this.setTrunk(true);
                    // The setDoorOpen calls inside the loop are superseded by the recomputation
                    // after it; only code 108 clears a door flag, the front left one, so the other
                    // doors and the trunk stay open once set.
                    this.setDoorOpen(true);
                } else if (code == 101) {
                    // 后右门打开
                    this.setRearRightDoor(true);
                    this.setDoorOpen(true);
                    LogUtil.logWarning("setDoorsetDoor_rear_rightOpensetDoorOpen");
                } else if (code == 103) {
                    // 后左门打开
                    this.setRearLeftDoor(true);
                    this.setDoorOpen(true);
                    LogUtil.logWarning("setDoor_rear_left");

                } else if (code == 105) {
                    // 前右门打开
                    this.setFrontRightDoor(true);
                    this.setDoorOpen(true);
                    LogUtil.logWarning("setDoor_front_right");

                } else if (code == 107) {
                    // 前左门打开
                    this.setFrontLeftDoor(true);
                    this.setDoorOpen(true);
                    LogUtil.logWarning("setDoor_front_left");

                } else if (code == 108) {
                    // 前左门关闭
                    this.setFrontLeftDoor(false);
                }


            }

        }
        // doorOpen becomes the OR of the four doors and the trunk; for example, after [107, 108]
        // frontLeftDoor is false again, so doorOpen ends false even though 107 set it true.
        this.setDoorOpen(this.getFrontLeftDoor() || this.getFrontRightDoor() || this.getRearLeftDoor() || this.getRearRightDoor() || this.getTrunk());


    }

    /**
     * Uses the same status list as applyStatusList, but only codes 72 and 73 matter, the last one
     * winning; a failed or empty list leaves alarmOn unchanged.
     */
    public void applyAlarmInfo(GBossDataBuff.GpsBaseInfo info) {

        List<Integer> list = null;
        try {
            list = info.getStatusList();

        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }
        if (list != null && !list.isEmpty()) {


            for (Integer i : list) {
                if (i == 72) {
                    this.alarmOn = true;
                } else if (i == 73) {
                    this.alarmOn = false;

                }


            }

        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Reads the cached doorOpen flag, so the result reflects the last applyStatusList call rather
     * than the raw door flags.
     */
    public String getDoorStatusText() {
        if (!this.getDoorOpen()) {
            return "车门已关闭";
        } else {
            return "车门已打开";
        }
    }

    /**
     * Collects the names of the set lamp flags: one name gets the opened suffix, several give a
     * generic partial message, and none while lightsOn is true (for example after code 83 alone)
     * gives the plain lights-on text. [89] yields the low-beam name with the suffix; [89, 42]
     * yields the partial message.
     */
    public String getLightStatusText() {
        if (this.getLightsOn()) {
            List<String> list = new ArrayList<>();

            if (this.lowBeam) {
                list.add("近光灯");
            }

            if (this.highBeam) {
                list.add("远光灯");
            }

            if (this.frontFog) {
                list.add("前雾灯");
            }

            if (this.rearFog) {
                list.add("后雾灯");
            }

            if (this.positionLight) {
                list.add("位置灯");
            }

            if (this.turnLight) {
                list.add("转向灯");
            }
            if (this.warningLight) {
                list.add("告警灯");
            }

            if (list.size() == 1) {
                return list.get(0) + "已打开";
            } else if (list.size() > 1) {
                return "部分灯已打开…";
            } else {
                return "车灯打开";
            }
        } else {
            return "车灯已关闭";
        }
    }


    public boolean getLowBeam() {
        return this.lowBeam;
    }

    public boolean getHighBeam() {
        return highBeam;
    }

    public boolean getFrontFog() {
        return frontFog;
    }

    public boolean getRearFog() {
        return rearFog;
    }

    public boolean getPositionLight() {
        return positionLight;
    }

    public boolean getWarningLight() {
        return warningLight;
    }


    public boolean getDoorOpen() {
        return this.doorOpen;
    }

    public boolean getDoorsLocked() {
        return this.doorsLocked;
    }

    public boolean getLightsOn() {
        return this.lightsOn;
    }

    public boolean getFrontLeftDoor() {
        return this.frontLeftDoor;
    }

    public boolean getFrontRightDoor() {
        return this.frontRightDoor;
    }

    public boolean getRearLeftDoor() {
        return this.rearLeftDoor;
    }

    public boolean getRearRightDoor() {
        return this.rearRightDoor;
    }

    public boolean getTrunk() {
        return this.trunk;
    }

    public boolean getTurnLight() {
        return this.turnLight;
    }

    /**
     * Each setter writes one flag only; a doorOpen value written here is replaced by the next
     * applyStatusList call.
     */
    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    public void setLightsOn(boolean lightsOn) {
        this.lightsOn = lightsOn;
    }

    public void setFrontLeftDoor(boolean frontLeftDoor) {
        this.frontLeftDoor = frontLeftDoor;
    }

    public void setFrontRightDoor(boolean frontRightDoor) {
        this.frontRightDoor = frontRightDoor;
    }

    public void setRearLeftDoor(boolean rearLeftDoor) {
        this.rearLeftDoor = rearLeftDoor;
    }

    public void setRearRightDoor(boolean rearRightDoor) {
        this.rearRightDoor = rearRightDoor;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }


}
