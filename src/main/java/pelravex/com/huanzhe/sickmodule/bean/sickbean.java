/*
 * Holds one record as parsed from a response, plus display values derived from it. fixData turns
 * the millisecond string in createDate.time into a formatted date and collects the non-empty image
 * fields, each prefixed with SystemConfig.BaseUrl, into photos in order 1 to 9. setDate stamps the
 * current time instead. Both write date through the shared sf formatter, which the field
 * initializer creates before either method can run.
 */
package pelravex.com.huanzhe.sickmodule.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pelravex.com.huanzhe.SystemConfig;

public class sickbean {

    /**
     * Starts empty and only grows, so calling fixData twice on one object adds every image a
     * second time.
     */
    public List<String> photos = new ArrayList<>();
    public String date;
    public Mydate createDate;
    public String type;
    public String medicalContext;
    public String medicalImg1;
    public String medicalImg2;
    public String medicalImg3;
    public String medicalImg4;
    public String medicalImg5;
    public String medicalImg6;
    public String medicalImg7;
    public String medicalImg8;
    public String medicalImg9;
    public String msg;
    public String id;

    public class Mydate {
        public String time;
    }


    public void setDate() {
        Calendar calendar = Calendar.getInstance();
        date = sf.format(calendar.getTime());
    }

    /**
     * The pattern gives the short weekday name, a line break, then the two-digit month and day,
     * using the default locale because no Locale is passed.
     */
    SimpleDateFormat sf = new SimpleDateFormat("E \n MM-dd");

    /**
     * 自动将时间戳转为时间方式,
     * 图片添加地址,
     */
    public void fixData() {
        // createDate and its time must be non-null and hold a decimal millisecond count, or this
        // line throws.
        long temp = Long.parseLong(createDate.time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(temp);
        date = sf.format(calendar.getTime());
        if (!TextUtils.isEmpty(medicalImg1))
            photos.add(SystemConfig.BaseUrl + medicalImg1);
        if (!TextUtils.isEmpty(medicalImg2))
            photos.add(SystemConfig.BaseUrl + medicalImg2);
        if (!TextUtils.isEmpty(medicalImg3))
            photos.add(SystemConfig.BaseUrl + medicalImg3);

        if (!TextUtils.isEmpty(medicalImg4))
            photos.add(SystemConfig.BaseUrl + medicalImg4);
        if (!TextUtils.isEmpty(medicalImg5))
            photos.add(SystemConfig.BaseUrl + medicalImg5);
        if (!TextUtils.isEmpty(medicalImg6))
            photos.add(SystemConfig.BaseUrl + medicalImg6);

        if (!TextUtils.isEmpty(medicalImg7))
            photos.add(SystemConfig.BaseUrl + medicalImg7);
        if (!TextUtils.isEmpty(medicalImg8))
            photos.add(SystemConfig.BaseUrl + medicalImg8);
        if (!TextUtils.isEmpty(medicalImg9))
            photos.add(SystemConfig.BaseUrl + medicalImg9);
    }
}
