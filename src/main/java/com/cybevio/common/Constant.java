package com.cybevio.common;

/**
 * 全局常量
 */
public class Constant {
    /**
     * 图片、文件服务器地址，由接口返回的ambulance字段更新
     */
    public static String Album_Base_Url = "";
    /**
     * 本次启动是否已经检查过更新
     */
    public static boolean isCheckedUpdate = false;
}
