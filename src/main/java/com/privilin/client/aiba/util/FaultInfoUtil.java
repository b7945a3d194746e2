/*
 * Maps vehicle system fault data to display icons, names and counts. Node numbers 1 to 8 each pick
 * an icon and a Chinese system name, and the indicator state picks a light icon. A fault record's
 * eight flags give either the first faulty system's name or the number of faulty systems.
 * sortBySystemOrder places given node numbers into the fixed display order of systemOrder.
 */
package com.privilin.client.aiba.util;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.moofun.R;

import java.util.ArrayList;

public class FaultInfoUtil {
    /**
     * Display order of node numbers; its length of 13 sets the size of the array that
     * sortBySystemOrder returns.
     */
    public static final int[] systemOrder={1, 2, 7, 3, 10, 4, 5, 6, 8, 9, 11, 12, 0};
    public static int getLightIcon(int nodeFaultMsg) {
        // State 1 gives the fault light, 0 the normal light, and any other value the missing-light
        // icon.
        int lightIcon = R.drawable.aiba_icon_light_miss;
        switch (nodeFaultMsg) {
            case 1:
                lightIcon = R.drawable.aiba_icon_light_fault;
                break;
            case 0:
                lightIcon = R.drawable.aiba_icon_light_normal;
                break;
        }
        return lightIcon;
    }

    //获取指定Node的系统图标和名称
    public static Object[] getSystemInfo(int nodeNum) {
        // Returns a two-element array: the drawable id as an Integer at index 0 and the name at
        // index 1. Numbers outside 1 to 8 get the first icon with the unknown-system name.
        int resId = R.drawable.aiba_icon_ebd;
        Object[] objs = new Object[2];
        String systemName = null;
        switch (nodeNum){
            case 1:
                resId=R.drawable.aiba_icon_ebd;
                systemName="电子制动力分配系统";
                break;
            case 2:
                resId=R.drawable.aiba_icon_abs;
                systemName="防抱死刹车系统";
                break;
            case 3:
                resId=R.drawable.aiba_icon_esp;
                systemName="车身电子稳定系统";
                break;
            case 4:
                resId=R.drawable.aiba_icon_svs;
                systemName="发动机管理系统";
                break;
            case 5:
                resId=R.drawable.aiba_icon_mil;
                systemName="排放系统";
                break;
            case 6:
                resId=R.drawable.aiba_icon_tcu;
                systemName="自动变速箱系统";
                break;
            case 7:
                resId=R.drawable.aiba_icon_peps;
                systemName="一键启动系统";
                break;
            case 8:
                resId=R.drawable.aiba_icon_tbox;
                systemName="车联网终端系统";
                break;
            default:
                resId=R.drawable.aiba_icon_ebd;
                systemName="未知系统";
        }
        objs[0]=resId;
        objs[1]=systemName;
        return objs;
    }

    //按指定顺序排列系统故障列表
    public static Integer[] sortBySystemOrder(ArrayList<Integer> systems){
        // Slot i holds systemOrder[i] when the input contains it, and null otherwise. For input
        // [4, 1], slot 0 holds 1, slot 5 holds 4 and the other eleven are null. Duplicates
        // collapse into one slot, and values absent from systemOrder are dropped.
        Integer[] newSystems=new Integer[systemOrder.length];
        for(int i=0;i<systemOrder.length;i++){
            for(int j=0;j<systems.size();j++){
                if(systemOrder[i]==systems.get(j)){
                    try{
                        newSystems[i]=systems.get(j);
                    }catch(Exception e){
                        return newSystems;
                    }
                    break;
                }
            }
        }
        return newSystems;
    }

    //获取故障系统名
    public static String getFaultName(GBossDataBuff.NodeFaultInfo nfi){
        // Only the first set flag is named, checked in the order abs, esp, ebd, svs, mil, tcu,
        // peps, tbox; an empty string means no flag equals 1.
        String name = "";

        if (nfi.getAbs() == 1) {
            name = "防抱死刹车系统";
        }
        else if (nfi.getEsp() == 1) {
            name = "车身电子稳定系统";
        }
        else if (nfi.getEbd() == 1) {
            name = "电子制动力分配系统";
        }
        else if (nfi.getSvs() == 1) {
            name = "发动机管理系统";
        }
        else if (nfi.getMil() == 1) {
            name = "排放系统";
        }
        else if (nfi.getTcu() == 1) {
            name = "自动变速箱系统";
        }
        else if (nfi.getPeps() == 1) {
            name = "一键启动系统";
        }
        else if (nfi.getTbox() == 1) {
            name = "车联网终端系统";
        }
        return name;
    }
    //获取故障数量
    public static int countFaults(GBossDataBuff.NodeFaultInfo nfi){
        // Counts each of the eight flags that equals 1, giving a result from 0 to 8.
        int faultCount=0;
        if (nfi.getAbs() == 1) {
            faultCount+=1;
        }
        if (nfi.getEsp() == 1) {
            faultCount+=1;
        }
        if (nfi.getEbd() == 1) {
            faultCount+=1;
        }
        if (nfi.getSvs() == 1) {
            faultCount+=1;
        }
        if (nfi.getMil() == 1) {
            faultCount+=1;
        }
        if (nfi.getTcu() == 1) {
            faultCount+=1;
        }
        if (nfi.getPeps() == 1) {
            faultCount+=1;
        }
        if (nfi.getTbox() == 1) {
            faultCount+=1;
        }
        return faultCount;
    }
}
