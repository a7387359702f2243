/*
 * Plain holder for a stored message: id, type string, date string, text content and an aloud flag.
 * It adds a helper that turns the date string into a short month, day and time label for display.
 */
package com.velleto.okgo.beans.greendao;

import com.velleto.okgo.utils.LogUtils;

public class Message {

    private static final String TAG = "Message";

    public static final String TYPE_CLOSE_ORDER = "closeorder";
    public static final String TYPE_BROADCAST = "broadcast";
    
    private Long id;
    private String type;
    private String date;
    private String content;
    /**
     * Stored as an int; isAloud() treats only 1 as true, so 0, 2 or any other value reads as
     * false.
     */
    private int aloud;

    public Message() {

    }
    public Message(Long _id) {
        this.id = _id;
    }
    public Message(Long _id,String type,String date,String content,int aloud){
        this.id = _id;
        this.type = type;
        this.date = date;
        this.content = content;
        this.aloud = aloud;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAloud() {
        return aloud;
    }

    public void setAloud(int aloud) {
        this.aloud = aloud;
    }


    public boolean isAloud(){
        return (aloud == 1);
    }

    /**
     * 获取可读的日期 (月 日 时分)
     * @return 日期字符串
     */
    public String getTimeStr(){
        // The text "null" is returned both when date is missing and when it can't be parsed.
        String result = "null";
        if (date == null)
            return result;
        // Trimming writes back to the field, so after the first call the stored date has lost its
        // surrounding spaces.
        date = date.trim();
        try{
            // Reads fixed positions: characters 5-6 are the month, 8-9 the day and 11-15 the time,
            // so the string needs at least 16 characters. A month field "03", day "05" and time
            // "14:30" give 3月5日 14:30, since parsing drops leading zeros.
            int MM = Integer.parseInt(date.substring(5,7));
            int dd = Integer.parseInt(date.substring(8,10));
            String hhmm = date.substring(11,16);
            result = MM + "月" + dd + "日 " +hhmm;
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.show(TAG, "播报日期解释错误 | date:" + date);
        }
        return result;
    }

}
