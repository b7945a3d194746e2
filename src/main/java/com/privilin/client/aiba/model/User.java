/*
 * Serializable user profile with account, contact, licence and location fields. The constructor
 * sets most strings to empty, license_period to "0", safe_distance to "100" and head_photo to a
 * new PhotoUrl. uid, access_token, cars, latitude, longitude, geohash and province stay null until
 * assigned.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public User() {
        phone = "";
        name = "";
        register_time = "";
        nick_name = "";
        last_visit_time = "";
        email = "";
        urgent_person = "";
        urgent_phone = "";
        contact_phone = "";
        license_date = "";
        license_type = "";
        license_period = "0";
        head_photo = new PhotoUrl();
        pwd_exist = "";
        safe_distance = "100";// 车联网围栏半径
    }

    public String uid;// 用户id
    public String access_token;// 服务器给的令牌

    public String phone;// 手机号
    public String name;// 用户姓名
    /**
     * The constructor creates no list here, so iterate only after a null check.
     */
    public ArrayList<Car> cars;// 车辆列表
    public String register_time;// 注册时间
    public String latitude;// 位置纬度
    public String longitude;// 位置经度
    public String geohash;// 位置geohash编码
    public String nick_name;// 昵称
    public String last_visit_time;// 最后一次访问时间
    public String email;// 邮箱
    public String urgent_person;// 紧急联系人
    public String urgent_phone;// 紧急联系人电话
    public String contact_phone;// 接受报警联系人电话
    public String license_date;// 发证日期
    public String license_type;// 驾照类型
    public String license_period;// 驾照年限
    public PhotoUrl head_photo;// 头像
    public String pwd_exist;// 是否有密码
    public String safe_distance;// 安全距离（围栏范围）
    public String province;

}
