/*
 * Holds order-entry values (text and audio input, date and time selections, contact details, three
 * addresses, pick-up cost and distance, a route result, a list of items and region codes) in an
 * object that only the nested Builder can create. Callers make a new Builder, optionally copy an
 * earlier instance with cloneFrom, adjust fields with chained setters and call build(); build's
 * private constructor then copies every Builder field across. Apart from the public mType field, a
 * built instance offers getters only, so changing a value means building a new instance.
 */
package com.privilin.client.aiba.model;

import com.amap.api.services.route.DriveRouteResult;
import com.privilin.client.appengine.session.AppState;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoStatus {
    /**
     * The only public field, so unlike the rest it can be reassigned on a built instance without a
     * Builder; getmType and cloneFrom read whatever value it holds at that moment.
     */
    public int mType = 0;
    /**
     * These initializers never take effect, because the constructor assigns every field from the
     * Builder; the Builder's initializers and constructor supply the real defaults, so change a
     * default there.
     */
    private String inputText = "";
    private String audioPath = "";
    private String duration = "";

    private String driver_store_time_start = "";
    private String driver_store_time_end = "";
    private int chooseDate = 0;
    private int chooseTime = -1;
    private String takeCarTimeStr = "";
    private String startTime = "";
    private String timeEnd = "";
    private int dateSelect = 0;
    private int dateItem1Select = 0;
    private int dateItem2Select = 0;

    private String phoneNumber = "";
    private String username = "";
    private String audio_key = "";
    private String photo_key = "";
    private String pick_type = "1";
    private String dealer_id = "";
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String takeCarCost = "";
    private String takeCarDistance = "";

    private List<String> maintainItem;//用于维修
    private String remark = "";
    private String province_code = "";
    private String city_code = "";
    private String city_name = "";

    private int orderby = 0;


    /**
     * Held by reference: the constructor, the getter and cloneFrom all pass along the same
     * DriveRouteResult object, never a copy, and it stays null unless setmDriveRouteResult was
     * called.
     */
    private DriveRouteResult mDriveRouteResult;

    private int inputCount;

    /**
     * Private, so build() is the only way to obtain an instance. Each field is copied one by one,
     * so a new field must be added here, to the Builder and to cloneFrom, or built and cloned
     * instances will not carry its value. maintainItem is copied by reference, so the instance and
     * its Builder share one list.
     */
    private OrderInfoStatus(Builder builder) {
        address1 = builder.address1;
        address2 = builder.address2;
        address3 = builder.address3;
        audio_key = builder.audio_key;
        audioPath = builder.audioPath;
        chooseDate = builder.chooseDate;
        chooseTime = builder.chooseTime;
        city_code = builder.city_code;
        city_name = builder.city_name;
        dateItem1Select = builder.dateItem1Select;
        dateItem2Select = builder.dateItem2Select;
        dateSelect = builder.dateSelect;
        dealer_id = builder.dealer_id;
        driver_store_time_end = builder.driver_store_time_end;
        driver_store_time_start = builder.driver_store_time_start;
        duration = builder.duration;
        inputCount = builder.inputCount;
        username = builder.username;
        orderby = builder.orderby;
        inputText = builder.inputText;
        inputCount = builder.inputCount;
        maintainItem = builder.maintainItem;
        mDriveRouteResult = builder.mDriveRouteResult;
        phoneNumber = builder.phoneNumber;
        photo_key = builder.photo_key;
        startTime = builder.startTime;
        timeEnd = builder.timeEnd;
        pick_type = builder.pick_type;
        province_code = builder.province_code;
        remark = builder.remark;
        takeCarCost = builder.takeCarCost;
        takeCarDistance = builder.takeCarDistance;
        takeCarTimeStr = builder.takeCarTimeStr;
        mType = builder.mType;
    }

    /**
     * Reads the public mType field, which may have been reassigned since build().
     */
    public int getmType() {
        return mType;
    }


    public DriveRouteResult getmDriveRouteResult() {
        return mDriveRouteResult;
    }

    public int getChooseDate() {
        return chooseDate;
    }

    /**
     * Returns -1 when the Builder never set it, while chooseDate, dateSelect and the two item
     * selections default to 0.
     */
    public int getChooseTime() {
        return chooseTime;
    }

    public int getDateItem1Select() {
        return dateItem1Select;
    }

    public int getDateItem2Select() {
        return dateItem2Select;
    }

    public int getDateSelect() {
        return dateSelect;
    }

    public int getInputCount() {
        return inputCount;
    }

    public int getOrderby() {
        return orderby;
    }

    /**
     * Returns the stored list itself, which is never null unless setMaintainItem was given null.
     * Adding or removing items through it also shows in every Builder and instance holding the
     * same list, such as ones made with cloneFrom.
     */
    public List<String> getMaintainItem() {
        return maintainItem;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAudio_key() {
        return audio_key;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Starts as the AppState.currentCity value read when the Builder was created, unless
     * setCity_name or cloneFrom replaced it.
     */
    public String getCity_name() {
        return city_name;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public String getDriver_store_time_end() {
        return driver_store_time_end;
    }

    public String getDriver_store_time_start() {
        return driver_store_time_start;
    }

    public String getDuration() {
        return duration;
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * Starts as the current user's phone, read when the Builder was created, unless setPhoneNumber
     * or cloneFrom replaced it.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto_key() {
        return photo_key;
    }

    public String getPick_type() {
        return pick_type;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTakeCarCost() {
        return takeCarCost;
    }

    public String getTakeCarDistance() {
        return takeCarDistance;
    }

    public String getTakeCarTimeStr() {
        return takeCarTimeStr;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    /**
     * Starts as the current user's name, read at Builder creation, unless setUsername or cloneFrom
     * replaced it.
     */
    public String getUsername() {
        return username;
    }


    /**
     * Mutable collector for one OrderInfoStatus. Each setter stores its argument as given, without
     * validation, and returns this so calls can be chained; a later call for the same field
     * replaces an earlier one. A Builder can be reused, since build() copies its current values
     * into a fresh instance each time.
     */
    public static class Builder {
        private int mType = 0;
        private String inputText = "";
        private int inputCount = 0;
        private String audioPath = "";
        private String duration = "";

        private String driver_store_time_start = "";
        private String driver_store_time_end = "";
        private int chooseDate = 0;
        private int chooseTime = -1;
        private String takeCarTimeStr = "";
        private String startTime = "";
        private String timeEnd = "";
        private int dateSelect = 0;
        private int dateItem1Select = 0;
        private int dateItem2Select = 0;

        private String phoneNumber = "";
        private String username = "";
        private String audio_key = "";
        private String photo_key = "";
        /**
         * Every Builder starts with pick_type "1", and that value carries into the built instance
         * unless setPick_type or cloneFrom changes it.
         */
        private String pick_type = "1";
        private String dealer_id = "";
        private String address1 = "";
        private String address2 = "";
        private String address3 = "";
        private String takeCarCost = "";
        private String takeCarDistance = "";

        private List<String> maintainItem;//用于维修
        /**
         * Stays null unless set; maintainItem, by contrast, is replaced with an empty list by the
         * constructor.
         */
        private DriveRouteResult mDriveRouteResult = null;
        private String remark = "";
        private String province_code = "";
        private String city_code = "";
        private String city_name = "";
        private int orderby = 0;

        /**
         * AppState.getUser() must return a user here, because its phone and name are read
         * directly. city_name starts as AppState.currentCity, and maintainItem starts as an
         * empty list rather than null.
         */
        public Builder() {
            // These reads happen even when cloneFrom will overwrite phoneNumber, username and
            // city_name right afterwards, so copying a saved instance still needs
            // AppState.getUser() to return a user.
            this.phoneNumber = AppState.getUser().phone;
            this.username = AppState.getUser().name;
            maintainItem = new ArrayList<>();
            this.city_name = AppState.currentCity;
            this.orderby = 0;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setTakeCarTimeStr(String takeCarTimeStr) {
            this.takeCarTimeStr = takeCarTimeStr;
            return this;
        }

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        /**
         * Stored apart from inputText, with nothing here deriving it from the text, so the two
         * agree only if the caller sets both.
         */
        public Builder setInputCount(int inputCount) {
            this.inputCount = inputCount;
            return this;
        }

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDriver_store_time_start(String driver_store_time_start) {
            this.driver_store_time_start = driver_store_time_start;
            return this;
        }

        public Builder setDriver_store_time_end(String driver_store_time_end) {
            this.driver_store_time_end = driver_store_time_end;
            return this;
        }

        public Builder setChooseDate(int chooseDate) {
            this.chooseDate = chooseDate;
            return this;
        }

        public Builder setChooseTime(int chooseTime) {
            this.chooseTime = chooseTime;
            return this;
        }

        public Builder setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
            return this;
        }

        public Builder setDateSelect(int dateSelect) {
            this.dateSelect = dateSelect;
            return this;
        }

        public Builder setDateItem1Select(int dateItem1Select) {
            this.dateItem1Select = dateItem1Select;
            return this;
        }

        public Builder setDateItem2Select(int dateItem2Select) {
            this.dateItem2Select = dateItem2Select;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setAudio_key(String audio_key) {
            this.audio_key = audio_key;
            return this;
        }

        public Builder setPhoto_key(String photo_key) {
            this.photo_key = photo_key;
            return this;
        }

        public Builder setPick_type(String pick_type) {
            this.pick_type = pick_type;
            return this;
        }

        public Builder setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
            return this;
        }

        public Builder setAddress1(String address1) {
            this.address1 = address1;
            return this;
        }

        public Builder setAddress2(String address2) {
            this.address2 = address2;
            return this;
        }

        public Builder setAddress3(String address3) {
            this.address3 = address3;
            return this;
        }

        public Builder setTakeCarCost(String takeCarCost) {
            this.takeCarCost = takeCarCost;
            return this;
        }

        public Builder setTakeCarDistance(String takeCarDistance) {
            this.takeCarDistance = takeCarDistance;
            return this;
        }

        public Builder setmDriveRouteResult(DriveRouteResult mDriveRouteResult) {
            this.mDriveRouteResult = mDriveRouteResult;
            return this;
        }

        /**
         * Replaces the list reference instead of adding to it, and stores the list without
         * copying; passing null removes the empty-list default, so getMaintainItem on the built
         * instance then returns null.
         */
        public Builder setMaintainItem(List<String> maintainItem) {
            this.maintainItem = maintainItem;
            return this;
        }

        public Builder setProvince_code(String province_code) {
            this.province_code = province_code;
            return this;
        }

        public Builder setCity_code(String city_code) {
            this.city_code = city_code;
            return this;
        }

        /**
         * Overrides the AppState.currentCity value captured by the Builder constructor.
         */
        public Builder setCity_name(String city_name) {
            this.city_name = city_name;
            return this;
        }

        public Builder setOrderby(int orderby) {
            this.orderby = orderby;
            return this;
        }


        /**
         * Overwrites every Builder field with the given instance's values, including the phone,
         * name and city the constructor just read, so setters meant to change the copy must be
         * called after this, not before. For example, new
         * Builder().cloneFrom(old).setRemark("x").build() yields an instance like old except for
         * remark, and old itself is untouched. The copy is shallow: maintainItem and the route
         * result remain the same objects, so editing the list later affects old too. A null
         * argument throws NullPointerException at the first field read.
         */
        public Builder cloneFrom(OrderInfoStatus status) {
            this.address1 = status.address1;
            this.address2 = status.address2;
            this.address3 = status.address3;
            this.audio_key = status.audio_key;
            this.audioPath = status.audioPath;
            this.chooseDate = status.chooseDate;
            this.chooseTime = status.chooseTime;
            this.city_code = status.city_code;
            this.city_name = status.city_name;
            this.dateItem1Select = status.dateItem1Select;
            this.dateItem2Select = status.dateItem2Select;
            this.dateSelect = status.dateSelect;
            this.dealer_id = status.dealer_id;
            this.driver_store_time_end = status.driver_store_time_end;
            this.driver_store_time_start = status.driver_store_time_start;
            this.duration = status.duration;
            this.inputCount = status.inputCount;
            this.username = status.username;
            this.orderby = status.orderby;
            this.inputText = status.inputText;
            this.inputCount = status.inputCount;
            this.maintainItem = status.maintainItem;
            this.mDriveRouteResult = status.mDriveRouteResult;
            this.phoneNumber = status.phoneNumber;
            this.photo_key = status.photo_key;
            this.startTime = status.startTime;
            this.timeEnd = status.timeEnd;
            this.pick_type = status.pick_type;
            this.province_code = status.province_code;
            this.remark = status.remark;
            this.takeCarCost = status.takeCarCost;
            this.takeCarDistance = status.takeCarDistance;
            this.takeCarTimeStr = status.takeCarTimeStr;
            this.mType = status.mType;
            return this;
        }

        /**
         * Each call returns a new instance from the current values; instances built from one
         * Builder share its maintainItem list and route result objects.
         */
        public OrderInfoStatus build() {
            return new OrderInfoStatus(this);
        }
    }
}
