/*
 * Serializable holder for one dynamic ad rule; every field is initialised, so a fresh instance has
 * no null string or list, only empty values and zeros.
 */
package com.wj.mobads.manager.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存放动态规则
 */
public class SdkRule implements Serializable {
    //唯一标识为叠层级别
    public String  tag="";
    //动态规则暂存多维度参数
    public ArrayList<Integer> sort=new ArrayList<>();
    //广告比例
    public double percent=0.0d;
    public int lowLimit=0;
    public int highLimit=0;
    //广告组
    public ArrayList<SdkSupplier> sortedSuppliers=new ArrayList<>();
}
